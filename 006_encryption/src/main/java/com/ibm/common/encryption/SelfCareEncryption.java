/*
 * Joins key=value pairs with commas and Base64-encodes the result, and decodes such a string back
 * into a key lookup. Pairs are added before encrypt, and decrypt must run before getValue reads
 * its map.
 */
package com.ibm.common.encryption;

import java.util.Base64;
import java.util.HashMap;
import java.util.StringTokenizer;

public class SelfCareEncryption {
	private String holder = null;
	private HashMap hm = null;
	
	public String encrypt() {
		return Base64.getEncoder().encodeToString(holder.getBytes());
	}

	public void addKeyValue(String key, String value){
		if(this.holder == null)
			this.holder = key + "=" + value;
		else
			this.holder += "," + key + "=" + value;
	}
	
	public void decrypt(String decrypt){
		try {
			holder = new String(Base64.getMimeDecoder().decode(decrypt));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw e;
		}
		
		StringTokenizer st = new StringTokenizer(holder, ",");
		hm = new HashMap();
		String key = null;
		while (st.hasMoreTokens()) {
			String tmp = st.nextToken();
			int eqIndex = tmp.indexOf("=");
			if (eqIndex < 0) {	// the rest of a value that holds a comma
				if (key != null)
					hm.put(key, hm.get(key) + "," + tmp);
				continue;
			}
			// Splits at the first '=', so "a=1,2,b=3" yields a="1,2" and b="3"; empty tokens
			// vanish.
			key = tmp.substring(0, eqIndex);
			hm.put(key, tmp.substring(eqIndex+1, tmp.length()));
		}	
	}
	
	public String getValue(String key){
		return (String) hm.get(key);
	}
}
