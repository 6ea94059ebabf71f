/*
 * Resolves color resource ids; the default primary color is a fixed resource id.
 */
package app.tabs;

import com.smoqgames.smoq27.R;

public interface ColorSource {
	int resolveColor(int resId);

	default int getPrimaryColor() {
		return R.color.UCLColorPrimary;
	}
}
