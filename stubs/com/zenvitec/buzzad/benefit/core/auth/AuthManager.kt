// Stand-in for the Zenvitec SDK's auth manager, which its injection hands in.
package com.zenvitec.buzzad.benefit.core.auth

import com.zenvitec.buzzad.benefit.core.models.UserProfile

interface AuthManager {
    val userProfile: UserProfile?
}
