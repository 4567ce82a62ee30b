// Stand-in for the Zenvitec SDK's ad network loaders' factories.
package com.zenvitec.adnadloader

import android.content.Context

class SdkRendererFactory(val context: Context)

class SdkBannerProviderFactory
