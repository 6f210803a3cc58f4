package com.dalritra.randomutil;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The OS name and this machine's MAC address, which Random15 reads for the host part of an id.
 */
public class MacCollector {
    public static final String OS_NAME = System.getProperty("os.name", "").toLowerCase();
    // Hex groups joined by "-" on Windows and ":" elsewhere; null when no interface has an address.
    public static final String MAC_ADDRESS = readMacAddress();

    private static String readMacAddress(){
        String separator = OS_NAME.startsWith("windows") ? "-" : ":";
        try{
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())){
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0)
                    continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac){
                    if (sb.length() > 0)
                        sb.append(separator);
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        }catch(Exception e){
            // No address can be read: Random15 then uses a random host part.
        }
        return null;
    }
}
