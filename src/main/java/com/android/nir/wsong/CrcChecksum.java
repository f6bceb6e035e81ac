package com.android.nir.wsong;

public class CrcChecksum {
	static {
		System.loadLibrary("crc_checksum_jni");
	}

	/**
	 * Compute a CRC16 checksum.
	 * 
	 * @param data
	 *            The data used to compute CRC16.
	 * @param length
	 *            The length of data.
	 **/
	public static native short getCRC16(byte[] data, int length);
}
