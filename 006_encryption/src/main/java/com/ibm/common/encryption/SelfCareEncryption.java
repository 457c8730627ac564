package com.ibm.common.encryption;

import java.io.IOException;
import java.util.HashMap;
import java.util.StringTokenizer;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class SelfCareEncryption {
	private String holder = null;
	private HashMap hm = null;
	
	public String encrypt() {
		BASE64Encoder be = new BASE64Encoder();
		return be.encode(holder.getBytes());
	}

	public void addKeyValue(String key, String value){
		if(this.holder == null)
			this.holder = key + "=" + value;
		else
			this.holder += "," + key + "=" + value;
	}
	
	public void decrypt(String decrypt){
		BASE64Decoder bd = new BASE64Decoder();
		try {
			holder = new String(bd.decodeBuffer(decrypt));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		StringTokenizer st = new StringTokenizer(holder, ",");
		hm = new HashMap();
		while (st.hasMoreTokens()) {
			String tmp = st.nextToken();
			int eqIndex = tmp.indexOf("=");
			hm.put(tmp.substring(0, eqIndex), tmp.substring(eqIndex+1, tmp.length()));
		}	
	}
	
	public String getValue(String key){
		return (String) hm.get(key);
	}
}
