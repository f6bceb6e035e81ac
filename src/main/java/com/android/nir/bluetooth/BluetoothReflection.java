/*
 * Calls Bluetooth methods by reflection, each looked up by name on the Class passed in and invoked
 * on the given device or profile object. The methods differ in error handling: createBond and
 * disconnect pass reflection exceptions to the caller, setPin turns any exception into false, and
 * connect rethrows whatever it catches unchecked.
 */
package com.android.nir.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BluetoothReflection {

  // 该函数开始配对过程（pair process）
  public static boolean createBond(Class btClass, BluetoothDevice btDevice)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // getMethod finds only public methods, inherited ones included, unlike the getDeclaredMethod
    // lookups below.
    Method createBondMethod = btClass.getMethod("createBond");
    Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
    return returnValue.booleanValue();
  }

  // setPin is a hidden system method, called through reflection
  public static boolean setPin(Class btClass, BluetoothDevice btDevice, String str) {
    try {
      // The PIN bytes use the platform default charset. Any exception returns false.
      Method setPinMethod = btClass.getDeclaredMethod("setPin", byte[].class);
      Boolean returnValue = (Boolean) setPinMethod.invoke(btDevice, new Object[]{str.getBytes()});
      return returnValue.booleanValue();
    } catch (SecurityException e) {
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public static boolean connect(Class clsBluetoothProfile, BluetoothProfile profile,
                                BluetoothDevice nRemoteDevice) {
    try {
      Method connectMet = clsBluetoothProfile.getDeclaredMethod("connect", BluetoothDevice.class);
      // setAccessible lets invoke succeed even when the declared method is not public.
      connectMet.setAccessible(true);
      return (boolean) connectMet.invoke(profile, nRemoteDevice);
    } catch (Throwable throwable) {
      // Rethrows the caught throwable itself, such as an InvocationTargetException wrapping the
      // method's own failure, without connect having to declare it.
      throw sneakyThrow(throwable);
    }
  }

  public static boolean disconnect(Class clsBluetoothProfile,
                                   BluetoothProfile profile, BluetoothDevice nRemoteDevice)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    Method disconnectMet = clsBluetoothProfile.getDeclaredMethod("disconnect", BluetoothDevice.class);
    disconnectMet.setAccessible(true);
    return (boolean) disconnectMet.invoke(profile, nRemoteDevice);
  }

  /**
   * T is inferred as RuntimeException at the call site and the cast is erased, so a checked
   * throwable passes the compiler; the return type only lets callers write throw.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
