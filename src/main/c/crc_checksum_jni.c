/*
 * CRC16 for wsong.CrcChecksum: CRC-16/CCITT reflected (poly 0x8408), init 0xFFFF, no final xor.
 * DataTransferThread inverts it, which gives the X.25 check (0x906E for "123456789").
 */
#include <jni.h>

static unsigned short crc16(const unsigned char *data, int length)
{
	unsigned short crc = 0xFFFF;
	int i, bit;

	for (i = 0; i < length; i++) {
		crc ^= data[i];
		for (bit = 0; bit < 8; bit++)
			crc = (crc & 1) ? (crc >> 1) ^ 0x8408 : crc >> 1;
	}
	return crc;
}

JNIEXPORT jshort JNICALL Java_com_android_nir_wsong_CrcChecksum_getCRC16(JNIEnv *env, jclass cls,
		jbyteArray data, jint length)
{
	jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
	unsigned short crc = crc16((const unsigned char *) bytes, length);

	(*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
	return (jshort) crc;
}
