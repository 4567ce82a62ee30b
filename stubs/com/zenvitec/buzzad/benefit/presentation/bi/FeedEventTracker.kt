// Stand-in for the Zenvitec SDK's feed event tracker, which its injection hands in.
package com.zenvitec.buzzad.benefit.presentation.bi

interface FeedEventTracker
