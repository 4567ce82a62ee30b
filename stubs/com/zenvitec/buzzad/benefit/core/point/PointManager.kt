// Stand-in for the Zenvitec SDK's point manager, which its injection hands in.
package com.zenvitec.buzzad.benefit.core.point

interface PointManager
