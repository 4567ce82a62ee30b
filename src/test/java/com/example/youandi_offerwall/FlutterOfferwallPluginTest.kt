/*
 * Robolectric tests of the offerwall plugin as the Dart side calls it, and of the feed views it
 * styles. Calls go through MainActivity's engine on the youandi_offerwall channel. showOfferWall
 * stores the ratio, sets the ad SDK's profile and preferences and starts FeedActivity; the tests
 * then replay that intent to build the feed from ads placed in FeedActivity's static list. Other
 * tests bind the header adapter, ad adapter and call-to-action view directly, and check that
 * Appang waits for GET_ACCOUNTS and that Adison needs a string member id.
 */
package com.example.youandi_offerwall

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toolbar

import co.adison.offerwall.OfferwallActivity

import com.bravilix.loveting.MainActivity
import com.bravilix.loveting.texts
import com.nextapps.naswall.NASWallActivity
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.AutoplayType
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.presentation.feed.FeedActivity
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult

import io.flutter.embedding.engine.dart.DartSide

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlutterOfferwallPluginTest {
    private val application = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dart = DartSide(activity)

    /**
     * Sends the four arguments the feed call reads and returns the next intent started from the
     * application, or null if none was started.
     */
    private fun showOfferWall(gender: String): Intent? {
        val arguments = mapOf("ratio" to 100, "user_id" to "u1", "gender" to gender, "birth_year" to 1990)
        dart.invokeMethod("youandi_offerwall", "showOfferWall", arguments)
        return shadowOf(application).nextStartedActivity
    }

    @Test
    fun showOfferWallStoresTheRatioSetsTheProfileAndOpensTheFeed() {
        val started = showOfferWall("F")
        // The ratio is kept in the app-named private preferences under zenvitecRatio; the default
        // 0 would show it was never written.
        assertEquals(100, application.getSharedPreferences(application.packageName, Context.MODE_PRIVATE).getInt("zenvitecRatio", 0))
        assertNotNull(BuzzAdBenefit.config)
        val profile = BuzzAdBenefit.getUserProfile()!!
        assertEquals("u1", profile.userId)
        assertEquals(UserProfile.Gender.FEMALE, profile.gender)
        assertEquals(1990, profile.birthYear)
        // Autoplay on Wi-Fi is set by the call although no argument asks for it.
        assertEquals(AutoplayType.ON_WIFI, BuzzAdBenefit.getUserPreferences()!!.autoplayType)
        assertEquals(FeedActivity::class.java.name, started!!.component!!.className)
    }

    @Test
    fun genderTakesOnlyACapitalFirstLetter() {
        // Only a capital first letter maps: Male gives MALE, while a lowercase f leaves the gender
        // null rather than FEMALE.
        showOfferWall("Male")
        assertEquals(UserProfile.Gender.MALE, BuzzAdBenefit.getUserProfile()!!.gender)
        showOfferWall("f")
        assertNull(BuzzAdBenefit.getUserProfile()!!.gender)
    }

    @Test
    fun feedShowsTheCustomToolbarHeaderAndAds() {
        val clicked = ArrayList<NativeAd>()
        val install = NativeAd(Ad("Game", "Install the game", null, 300, null), "cpi", false)
        install.addNativeAdEventListener(object : NativeAdEventListener {
            override fun onClicked(nativeAd: NativeAd) {
                clicked.add(nativeAd)
            }

            override fun onImpressed(nativeAd: NativeAd) {}
            override fun onParticipated(nativeAd: NativeAd) {}
            override fun onRewardRequested(nativeAd: NativeAd) {}
            override fun onRewarded(nativeAd: NativeAd, rewardResult: RewardResult?) {}
        })
        // FeedActivity.ads is static and outlives a test, so it is cleared before these three ads
        // are added.
        FeedActivity.ads.clear()
        FeedActivity.ads.add(install)
        FeedActivity.ads.add(NativeAd(Ad("Clip", "Watch the clip", null, 160, null), "cpv", false))
        FeedActivity.ads.add(NativeAd(Ad("Quiz", "Answer the quiz", null, 500, null), "cpq", true))
        // The feed is built from the intent that showOfferWall started, as Android would open it.
        val feed = Robolectric.buildActivity(FeedActivity::class.java, showOfferWall("F")).setup().get()
        val content = feed.findViewById<ViewGroup>(android.R.id.content)
        val shown = texts(content)

        // The feed lists its toolbar first, inside a scroll view.
        val toolbar = ((content.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0) as Toolbar
        assertEquals("무료 하트 충전소", toolbar.title)
        assertEquals(Color.parseColor("#FF3B2F"), (toolbar.background as ColorDrawable).color)
        assertTrue(shown.contains("총 5 하트 적립 가능"))
        // Rewards of 300 and 160 show as +3 and +1 followed by their revenue type's action, and
        // the participated quiz is expected to show 참여 확인 중.
        assertTrue(shown.containsAll(listOf("Game", "Install the game", "+3 설치하기", "+1 시청하기", "참여 확인 중")))

        // The ad item's root is the grandparent of customCtaView, so the item's reward image and
        // title area are found from there.
        val item = content.findViewById<View>(R.id.customCtaView).parent.parent as View
        assertNotNull(item.findViewById<android.widget.ImageView>(R.id.imageReward).drawable)
        // A click on the title area reaches the install ad's own listener, and no other ad's.
        item.findViewById<View>(R.id.titleLayout).performClick()
        assertEquals(listOf(install), clicked)

        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
        assertTrue(feed.isFinishing)
    }

    @Test
    fun heartsAreRoundedInTheHeaderAndCutDownInTheAds() {
        val parent = LinearLayout(activity)
        val header = ZenvitecHeaderAdapter()
        val view = header.onCreateView(activity, parent)
        // The header rounds: a total of 113 shows 2 hearts and 112 shows 1, so the cut-off lies
        // between them. A total of 0 hides the whole reward layout.
        header.onBindView(view, 113)
        assertEquals("총 2 하트 적립 가능", view.findViewById<TextView>(com.zenvitec.buzzad.benefit.R.id.rewardText).text.toString())
        header.onBindView(view, 112)
        assertEquals("총 1 하트 적립 가능", view.findViewById<TextView>(com.zenvitec.buzzad.benefit.R.id.rewardText).text.toString())
        header.onBindView(view, 0)
        assertEquals(View.GONE, view.findViewById<View>(com.zenvitec.buzzad.benefit.R.id.rewardLayout).visibility)

        val adapter = ZenvitecAdsAdapter()
        val holder = adapter.onCreateViewHolder(parent, 0)
        // Ad rewards are cut down instead: 149 shows +1, not 2.
        adapter.onBindViewHolder(holder, NativeAd(Ad("Game", "Install", null, 149, null), "cpi", false))
        assertEquals("+1 설치하기", holder.itemView.findViewById<TextView>(R.id.textReward).text.toString())
    }

    @Test
    fun revenueTypesNameTheirAction() {
        val cta = CustomCtaView(activity)
        // Each type has its own action text, and an unknown type, here the empty string, falls
        // back to a generic action. cpy and cpyoutube answer differently, so cpyoutube is not read
        // as cpy.
        val expected = mapOf("cps" to "쇼핑하기", "cpyoutube" to "구독하기", "cpy" to "구독하고 좋아요하기", "" to "참여하기")
        for ((revenueType, action) in expected) {
            cta.setRewardText(revenueType, "+2")
            assertEquals("+2 $action", cta.findViewById<TextView>(R.id.textReward).text.toString())
        }
    }

    @Test
    fun appangOpensNasWallOnlyWithGetAccounts() {
        // Without GET_ACCOUNTS the call only requests it, with request code 101.
        dart.invokeMethod("youandi_offerwall", "showOfferWallAppang", mapOf("user_id" to "u9"))
        // The permission request shows up as a started intent. The null that follows shows that
        // NASWallActivity was not started as well.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(application).nextStartedActivity.action)
        assertNull(shadowOf(application).nextStartedActivity)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(101, request.requestCode)
        assertEquals(listOf(Manifest.permission.GET_ACCOUNTS), request.requestedPermissions.toList())

        // Once the permission is granted, the same call opens NASWallActivity directly with the
        // user id as an extra.
        shadowOf(application).grantPermissions(Manifest.permission.GET_ACCOUNTS)
        dart.invokeMethod("youandi_offerwall", "showOfferWallAppang", mapOf("user_id" to "u9"))
        val started = shadowOf(application).nextStartedActivity
        assertEquals(NASWallActivity::class.java.name, started.component!!.className)
        assertEquals("u9", started.getStringExtra("user_id"))
    }

    @Test
    fun adisonOpensForAStringMemberSeqOnly() {
        // An Int memberSeq starts nothing; only a String is passed on, as the uid extra.
        dart.invokeMethod("youandi_offerwall", "showOfferWallAdison", mapOf("memberSeq" to 42))
        assertNull(shadowOf(application).nextStartedActivity)

        dart.invokeMethod("youandi_offerwall", "showOfferWallAdison", mapOf("memberSeq" to "m42"))
        val started = shadowOf(application).nextStartedActivity
        assertEquals(OfferwallActivity::class.java.name, started.component!!.className)
        assertEquals("m42", started.getStringExtra("uid"))
        // The wall gets a fixed title, the Production server and debug set to true, and is started
        // as a new task.
        assertEquals("무료 하트 충전소", started.getStringExtra("title"))
        assertEquals("Production", started.getStringExtra("server"))
        assertTrue(started.getBooleanExtra("debug", false))
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
