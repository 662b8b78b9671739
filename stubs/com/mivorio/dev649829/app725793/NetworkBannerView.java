// Stand-in for the ad network's banner view (stubs/): there is no ad network here, so it loads
// nothing and stays hidden.
package com.mivorio.dev649829.app725793;

import android.content.Context;
import android.view.View;

public class NetworkBannerView extends View {
    final String adUnit;

    public NetworkBannerView(Context context, String adUnit) {
        super(context);
        this.adUnit = adUnit;
        setVisibility(GONE);
    }
}
