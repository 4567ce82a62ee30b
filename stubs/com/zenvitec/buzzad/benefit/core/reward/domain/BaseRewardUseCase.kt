// Stand-in for the Zenvitec SDK's base reward use case, which its injection hands in.
package com.zenvitec.buzzad.benefit.core.reward.domain

interface BaseRewardUseCase
