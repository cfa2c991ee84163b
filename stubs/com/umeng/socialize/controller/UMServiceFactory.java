// Stand-in for the share SDK's service factory: one service per descriptor and request type.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.RequestType;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {
	private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	public static synchronized UMSocialService getUMSocialService(String descriptor, RequestType type) {
		String key = descriptor + "/" + type;
		UMSocialService service = services.get(key);
		if (service == null) {
			service = new UMSocialService(descriptor);
			services.put(key, service);
		}
		return service;
	}
}
