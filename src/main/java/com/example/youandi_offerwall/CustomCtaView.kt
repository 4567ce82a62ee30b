/*
 * Shows the call-to-action area of an ad as a custom CtaView. The init block inflates one layout
 * and looks up the CTA text, reward text and reward image views. The base CtaView calls the four
 * render overrides, one per participation state, and each combines the private setters to show,
 * hide or clear those three views. The reward line is built from the reward amount followed by an
 * action label chosen by the revenue type code.
 */
package com.example.youandi_offerwall

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.zenvitec.buzzad.benefit.presentation.media.CtaView

class CustomCtaView : CtaView {

    private lateinit var textCta: TextView
    private lateinit var textReward: TextView
    private lateinit var imageReward: ImageView
    // CTA View에서 사용자의 광고 참여를 확인 중일 때 렌더링 됩니다.
    override fun renderViewParticipatingState(revenueType: String) {
        setCtaText("참여 확인 중")
        hideRewardIcon()
        clearRewardText()
    }

    // CTA View에서 사용자가 광고에 이미 참여했을 때 렌더링 됩니다.
    override fun renderViewParticipatedState(revenueType: String) {
        // The icon is set before the text, but each call touches a different view, so the order
        // has no visible effect.
        setRewardIcon(R.drawable.itemstore_item_heart)
        clearRewardText()
        setCtaText("참여 완료")
    }

    // CTA View에서 광고 참여 후 최대 리워드가 있을 때 렌더링 됩니다.
    override fun renderViewRewardAvailableState(revenueType: String, reward: Int) {
        setRewardIcon(R.drawable.itemstore_item_heart)
        // The CTA text is left as it was. For example, reward 50 with revenueType "cpv" gives "+50
        // " followed by the cpv label.
        setRewardText(revenueType,"+$reward")

    }

    // CTA View에서 광고 참여 후 최대 리워드가 없을 때 렌더링 됩니다.
    override fun renderViewRewardNotAvailableState(revenueType: String) {
        // The CTA text is not touched, so the text from the previous state stays on screen.
        hideRewardIcon()
        clearRewardText()
    }

    /**
     * Both shorter constructors pass null attrs and a zero default style on to the three-argument
     * one, so every constructor path runs the init block exactly once.
     */
    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        inflate(context, R.layout.zenvitec_customized_cta_view, this)
        textCta = findViewById(R.id.textCta)
        textReward = findViewById(R.id.textReward)
        imageReward = findViewById(R.id.imageReward)
    }


    private fun setCtaText(ctaText: String) {
        textCta.text = ctaText
    }

    fun clearCtaText() {
        textCta.text = ""
    }


    fun clearRewardText() {
        textReward.text = ""
    }

    fun setRewardText(revenueType: String, rewardText: String?) {
        // Matching is exact and case-sensitive. Unknown codes fall to the else label, which is the
        // same label that cpa, cpe, cpk, cpq and cpm use.
        val actionText = when (revenueType) {
            "cpa" -> "참여하기"
            "cpi" -> "설치하기"
            "cpe" -> "참여하기"
            "cpv" -> "시청하기"
            "cps" -> "쇼핑하기"
            "cpk" -> "참여하기"
            "cpq" -> "참여하기"
            "cpyoutube" -> "구독하기"
            "cpy" -> "구독하고 좋아요하기"
            "cpm" -> "참여하기"
            "cpl" -> "팔로우 하기"
            "cpnstore" -> "스마트스토어 찜하기"
            "cptiktok" -> "팔로우 하기"
            "cpinsta" -> "팔로우 하기"
            else -> "참여하기"
        }

        // String interpolation turns a null rewardText into the literal text "null".
        textReward.text = "$rewardText $actionText"
    }

    private fun setRewardIcon(@DrawableRes iconResId: Int) {
        imageReward.setImageResource(iconResId)
        // setImageResource alone does not undo an earlier hideRewardIcon, so visibility is
        // restored here.
        imageReward.visibility = View.VISIBLE
    }

    fun hideRewardIcon() {
        // GONE rather than INVISIBLE, so the image also gives up its layout space.
        imageReward.visibility = View.GONE
    }

    fun setRewardImageDrawable(itemstoreItemHeart: Drawable?, icProfileNeedheart: Drawable?) {
            // A null drawable clears the image, but the view is still made visible.
            imageReward.setImageDrawable(itemstoreItemHeart)
            imageReward.visibility = View.VISIBLE
    }
}
