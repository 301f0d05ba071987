/*
 * Returns 1 only when the ad data is valid, its type is 4 and the settings mode is 1; every other
 * case gives -1.
 */
package com.lorradex.liveopen;

import com.lorradex.meta.Metadata2;
import com.lorradex.model2.AdData;
import com.lorradex.model2.RequestUtils;
import com.lorradex.kus.SettingsProvider;

@Metadata2({0, 1, 753, 32})
public class DoubleOpenChecker {

	public static int check (AdData adData) {
		if (!RequestUtils.isValid(adData)) {
			return -1;
		}
		final boolean isDeeplinkType = 4 == RequestUtils.getType(adData);
		final boolean isDeeplinkMode = 1 == SettingsProvider.getInstance().getMode();

		if (isDeeplinkType && isDeeplinkMode) {
			return 1;
		} else {
			return -1;
		}
	}
}
