/*
 * Static helpers that read package, telephony, network, memory and CPU information through the
 * activity Cocos2dxHelper holds, plus a bottom-aligned toast. GameJni uses them to build its
 * config request and to show messages. Several methods swallow exceptions and return a default
 * such as "", 0 or "unknow" instead of failing.
 */
package com.cyritec;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.cocos2dx.lib.Cocos2dxHelper;

public class GameKit {
	
    /**
     * Returns "" when the package manager, application info or meta-data bundle is missing or
     * anything throws; otherwise Bundle.getString gives null for an absent key or a non-string
     * value.
     */
    public static String getMetaData(String key) {
        String value = "";
        try {
            Activity act=Cocos2dxHelper.getActivity();
            PackageManager pm = act.getPackageManager();
            if (pm == null) {
                return value;
            }
            ApplicationInfo appInfo = pm.getApplicationInfo(act.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo == null ) {
                return value;
            }

            Bundle metaData = appInfo.metaData;
            if(null==metaData){
                return value;
            }
            value = metaData.getString(key);

        } catch (Exception e) {

        }
        return value;
    }

    /**
     * Subscriber ID from TelephonyManager; the platform returns null when it is unavailable, and
     * getOperatorCode checks for that.
     */
    public static String getIMSIString(){
        TelephonyManager mTelephonyMgr;
        mTelephonyMgr = (TelephonyManager)
        Cocos2dxHelper.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = mTelephonyMgr.getSubscriberId();
        return imsi;
    }
	
	/**
	 * Returns 0 if the package lookup throws.
	 */
	public static int getAppVersionCode() {
		int versionCode = 0;
		try {
			Activity act=Cocos2dxHelper.getActivity();
            Context context = act.getApplicationContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(act.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
		} catch (Exception e) {
			
		}
		return versionCode;
	}

	// Toast
	public static void showToast(String message) {
		Toast toast = Toast.makeText(Cocos2dxHelper.getActivity(), message,
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.show();
	}
	
    public static String getAppName() {
    	ApplicationInfo appInfo = null;   
    	PackageManager packageManager = null;  
    	try {
        	Activity act=Cocos2dxHelper.getActivity();
            Context context = act.getApplicationContext();
    	    packageManager = context.getPackageManager(); 
    	    appInfo = packageManager.getApplicationInfo(act.getPackageName(),0);
    	} catch  (NameNotFoundException e) {
    	}   
    	String appName = (String)  packageManager.getApplicationLabel(appInfo);
    	return appName;
    }
 
    public static String getAppVersionName() {
        PackageInfo packageInfo = null;
        try {
        	Activity act=Cocos2dxHelper.getActivity();
            Context context = act.getApplicationContext();
            PackageManager pm = context.getPackageManager();
            packageInfo = pm.getPackageInfo(act.getPackageName(), 0);
        } catch (NameNotFoundException e) {
        }
        return packageInfo.versionName;
    }
 
    /**
     * Returns the host address of the first non-loopback address in enumeration order, which may
     * be IPv6 as well as IPv4; "unknow" when none is found or enumeration throws.
     */
    public static String getIPAddress() {
		try {
		    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
		        NetworkInterface intf = en.nextElement();
		        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
		            InetAddress inetAddress = enumIpAddr.nextElement();
		            if (!inetAddress.isLoopbackAddress()) {
		                return inetAddress.getHostAddress();
		            }
		        }
		    }
		} catch (Exception ex) {
		}
        return "unknow";
    }
    
    /**
     * An IMSI starts with a three-digit country code and a two- or three-digit network code; five
     * characters cover the country plus a two-digit network code, e.g. "310260123456789" gives
     * "31026". A null or empty IMSI gives "unknow".
     */
    public static String getOperatorCode() {
        String imsi=getIMSIString();
        if(imsi == null || imsi.equals("")){
            return "unknow" ;
        }
        return imsi.substring(0, 5);
    }
    
    public static String getIMEIString(){
        TelephonyManager mTelephonyMgr;
        mTelephonyMgr = (TelephonyManager)
        Cocos2dxHelper.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String imei = mTelephonyMgr.getDeviceId();
        return imei;
    }

    public static String getOperatorName(){
        Activity act=Cocos2dxHelper.getActivity();
        TelephonyManager tm = (TelephonyManager) act
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimOperatorName();
    }
 
    public static String getDeviceModel() {
       return android.os.Build.MODEL;
    }
 
    public static String getOSVersion() {
       return android.os.Build.VERSION.RELEASE;
    }
 
    public static Integer getSDKVersion() {
       return android.os.Build.VERSION.SDK_INT;
    }
 
    /**
     * Reads only the first line of /proc/meminfo, normally "MemTotal: <n> kB"; splitting on
     * whitespace puts the number at fields[1]. Each field is logged with the whole line as the
     * tag. On IOException the result is the formatted size of 0.
     */
    public static String getTotalMemory() { 
        Activity act=Cocos2dxHelper.getActivity();
        String memInfoPath = "/proc/meminfo";
        String firstLine;        
        String[] fields;  
        long totalMemory = 0;
        try {
            FileReader fileReader = new FileReader(memInfoPath);            
            BufferedReader reader = new BufferedReader(
                    fileReader, 8192);  
            firstLine = reader.readLine();
 
            fields = firstLine.split("\\s+");
            for (String num : fields) {
                Log.i(firstLine, num + "\t");
            }
 
            // total Memory
            totalMemory = Integer.parseInt(fields[1]) * 1024L;  
            reader.close();
 
        } catch (IOException e) {
        }
        return Formatter.formatFileSize(act, totalMemory);
    }
 
    // get avail memory
    public static String getAvailMemory() {
        Activity act=Cocos2dxHelper.getActivity();    
        ActivityManager am = (ActivityManager) act
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi); 
        return Formatter.formatFileSize(act, mi.availMem);
    }

    //get cpu info from the first two lines of /proc/cpuinfo
    public static String[] getCpuInfo() {
        String cpuInfoPath = "/proc/cpuinfo";
        String line = "";
        String[] cpuInfo = {"", ""};  
        String[] fields;
        try {
            FileReader fileReader = new FileReader(cpuInfoPath);
            BufferedReader reader = new BufferedReader(fileReader, 8192);
            line = reader.readLine();
            fields = line.split("\\s+");
            // With a one-word key, as in "Processor : ARMv7 rev 1", indexes 0 and 1 hold the key
            // and the colon, so the result is "ARMv7 rev 1 " with a trailing space.
            for (int i = 2; i < fields.length; i++) {
                cpuInfo[0] = cpuInfo[0] + fields[i] + " ";
            }
            line = reader.readLine();
            fields = line.split("\\s+");
            // Takes the third field of the second line, e.g. "38.40" from "BogoMIPS : 38.40". If
            // reading fails, entries not yet filled stay "".
            cpuInfo[1] += fields[2];
            reader.close();
        } catch (IOException e) {
        }
        return cpuInfo;
    }

}
