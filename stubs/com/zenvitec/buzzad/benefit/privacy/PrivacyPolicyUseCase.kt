// Stand-in for the Zenvitec SDK's privacy policy use case, which its injection hands in.
package com.zenvitec.buzzad.benefit.privacy

interface PrivacyPolicyUseCase
