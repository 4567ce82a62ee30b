// Stand-in for the Zenvitec SDK's reward result.
package com.zenvitec.buzzad.benefit.presentation.reward

class RewardResult
