/*
 * Lazily loads every key and value from navi.properties on the classpath into a static map on the
 * first lookup, then answers each later lookup from that map.
 */
package com.welmevex.config;

import com.welmevex.utils.PropUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;

public class Config {
	private static Map<String,String> config;
	public synchronized static String get(String key)
	{
		// The method is synchronized, so the map is filled by one thread only, and no caller sees
		// it half filled.
		if(config==null)
		{
			config=new HashMap<>();
			String proPath=Config.class.getClassLoader().getResource("navi.properties").getPath();
	
			Properties p=PropUtils.getProperties(proPath);
			Set<Entry<Object, Object>> keys=p.entrySet();
			for(Entry<Object,Object> entry:keys)
			{
				String k=(String) entry.getKey();
				String val=(String) entry.getValue();
				config.put(k, val);
				
			}
		}
		return config.get(key);
		
		
	}
}
