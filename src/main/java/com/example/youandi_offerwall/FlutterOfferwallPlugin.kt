/*
 * Bridges the Flutter MethodChannel "youandi_offerwall" to three native offerwall SDKs.
 * onAttachedToEngine has to run first: it registers this object as the channel handler and stores
 * the application context. The activity callbacks supply the Activity that the feed and NASWall
 * launches need. onMethodCall dispatches by method name. showOfferWall stores a ratio in shared
 * preferences, initializes BuzzAdBenefit with the caller's profile, builds a FeedHandler and opens
 * the feed. showOfferWallAppang opens NASWall once GET_ACCOUNTS is granted, and
 * showOfferWallAdison configures and opens the Adison offerwall.
 */
package com.example.youandi_offerwall

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import co.adison.offerwall.Adison
import co.adison.offerwall.AdisonConfig
import co.adison.offerwall.Server

import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.core.models.AutoplayType
import com.zenvitec.buzzad.benefit.core.models.UserPreferences
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.nextapps.naswall.NASWall

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class FlutterOfferwallPlugin : AppCompatActivity(), FlutterPlugin, MethodCallHandler, ActivityAware {
  // The MethodChannel that will the communication between Flutter and native Android
  //
  // This local reference serves to register the plugin with the Flutter Engine and unregister it
  // when the Flutter Engine is detached from the Activity
  private lateinit var channel : MethodChannel
  /**
   * Set in onAttachedToEngine and used for shared preferences and SDK initialization instead of
   * the Activity.
   */
  private lateinit var context: Context
  /**
   * Set on each attach and reattach. The detach callbacks leave it unchanged, and a call that
   * needs it before any attachment throws UninitializedPropertyAccessException.
   */
  private lateinit var activity: Activity
  /**
   * Null until the first showOfferWall call. initFeed replaces it on every such call.
   */
  var handler: FeedHandler? = null
  var memberId: String?  = null

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "youandi_offerwall")
    channel.setMethodCallHandler(this)
    this.context = flutterPluginBinding.applicationContext
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    when (call.method) {
        "showOfferWall" -> {
            // The map lookups are nullable, so a missing or non-Int ratio makes the as Int cast
            // throw before anything is stored.
            val data: Map<String, Any> = call.arguments as Map<String, Any>
            // The preferences file is named after the package. apply writes asynchronously, so the
            // ratio is visible in memory at once but may reach disk later.
            val mSharedPref = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            val editor = mSharedPref.edit()
            editor?.putInt("zenvitecRatio", data["ratio"] as Int)
            editor?.apply()
            //유알앤마이 형식 파라미터로 버즈빌 초기화
            zenvitecInit(data)
            //프로필 설정 후 피드 설정
            initFeed()
            try {
               // The handler comes from initFeed just above. A launch failure is logged and
               // reported back to Dart as an error.
               handler?.startFeedActivity(activity)
            } catch (e: Exception) {
                e.printStackTrace()
                result.error("startFeedActivity", e.message, null)
            }
        }
        "showOfferWallAppang" -> {
            val data: Map<String, Any> = call.arguments as Map<String, Any>
            // A missing or non-String user_id throws here, before showAppangOfferWall is reached.
            memberId = data["user_id"] as String
            showAppangOfferWall(data)
        }
        "getPlatformVersion" -> {
            // This is the only branch that replies with a success.
            result.success("Android ${Build.VERSION.RELEASE}")
        }

        "showOfferWallAdison" -> {
            val data: Map<String, Any> = call.arguments as Map<String, Any>
            showAdisonOfferWall(data)
        }
        else -> {
            result.notImplemented()
        }
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Clears the handler so that later Dart calls no longer reach this instance.
    channel.setMethodCallHandler(null)
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    activity = binding.activity
  }

  override fun onDetachedFromActivity() {
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    activity = binding.activity
  }

  override fun onDetachedFromActivityForConfigChanges() {
  }

  // 버즈빌 초기화
    private fun zenvitecInit(data: Map<String, Any>) {
        BuzzAdBenefit.init(context, BuzzAdBenefitConfig.Builder(context).build())
        val gender = data["gender"] as String
        var userGender: UserProfile.Gender? = null
        // Only the first character is checked, so "M" and "Male" both give MALE. Any other first
        // letter leaves the gender null, and an empty string throws
        // StringIndexOutOfBoundsException.
        if (gender[0] == 'M') {
            userGender = UserProfile.Gender.MALE
        }
        if (gender[0] == 'F') {
            userGender = UserProfile.Gender.FEMALE
        }
        var profile = BuzzAdBenefit.getUserProfile()
        val userProfileBuilder: UserProfile.Builder = UserProfile.Builder(profile)
        userProfileBuilder.userId(data["user_id"] as String)
        userProfileBuilder.gender(userGender)
        userProfileBuilder.birthYear(data["birth_year"] as Int)
        profile = userProfileBuilder.build()
        val preferences = BuzzAdBenefit.getUserPreferences()
        val userPreferencesBuilder: UserPreferences.Builder = UserPreferences.Builder(preferences)
        val newPreferences = userPreferencesBuilder.autoplayType(AutoplayType.ON_WIFI).build()
        // The profile and the preferences are both built before either is applied to the SDK.
        BuzzAdBenefit.setUserProfile(profile)
        BuzzAdBenefit.setUserPreferences(newPreferences)
    }

  // 피드 생성
    private fun initFeed() {
        val FEED_UNIT_ID = "YOUR_FEED_UNIT_ID"
        // The same ZenvitecAdsAdapter class is registered for both regular and CPS ads.
        val feedConfig = FeedConfig.Builder(FEED_UNIT_ID)
            .adsAdapterClass(ZenvitecAdsAdapter::class.java) // Ads 구현체 등록
            .cpsAdsAdapterClass(ZenvitecAdsAdapter::class.java) // CPS Ads 구현체 등록
            .feedToolbarHolderClass(ZenvitecFeedToolbarHolder::class.java)
            .feedHeaderViewAdapterClass(ZenvitecHeaderAdapter::class.java).build()
        // A new FeedHandler is created on every call, replacing any earlier one.
        handler = FeedHandler(feedConfig)
    }

  private fun checkAndGetAccountsPermission() {
      // The request is made only when the permission is missing. Request code 101 tags it so the
      // result can be matched.
      if (ContextCompat.checkSelfPermission(activity, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
          ActivityCompat.requestPermissions(
              activity,
              arrayOf(Manifest.permission.GET_ACCOUNTS),
              GET_ACCOUNTS_REQUEST_CODE
          )
      }
  }


  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults)
      when (requestCode) {
          // Only the first result is read, because only one permission is requested.
          GET_ACCOUNTS_REQUEST_CODE -> if (grantResults.size > 0) {
              val getAccountsPermission = grantResults[0]
          }
      }
  }

  companion object {
      const val GET_ACCOUNTS_REQUEST_CODE = 101
  }

    // 앱팡 오퍼월
    fun showAppangOfferWall(data: Map<String, Any>) {
        // When the permission is missing, this method only requests it and returns. The wall opens
        // on a later call made after the permission is granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
            // NASWall is initialized with the activity before every open.
            NASWall.init(activity, false)

            try {
                // A failed user_id cast is caught below and only printed, so nothing is sent back
                // to Dart.
                var userId = data["user_id"] as String
                NASWall.open(activity, userId)
            }catch (e : Exception) {
                e.printStackTrace()
            }
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.GET_ACCOUNTS), GET_ACCOUNTS_REQUEST_CODE)
        }
    }

    // 에드디슨
    fun showAdisonOfferWall(data : Map<String, Any>) {
        try {
            //Must call before Adison.showOfferwall
            Adison.initialize(context, "YOUR_ADISON_APP_KEY")
            Adison.setServer(Server.Production)
            Adison.setDebugEnable(true)
            // The uid comes from memberSeq rather than user_id. A missing or non-String value is
            // caught and printed, and the offerwall is then not shown.
            Adison.setUid(data["memberSeq"] as String)

            // A fresh config is built on every call and handed over through setConfig before the
            // wall is shown.
            var config = AdisonConfig()
            config.setOfferwallListTitle("무료 하트 충전소")

            Adison.setConfig(config)

            //Adison Offerwall
            Adison.showOfferwall()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
