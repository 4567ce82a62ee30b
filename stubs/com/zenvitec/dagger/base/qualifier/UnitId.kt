// Stand-in for the Zenvitec SDK's injection qualifier of a unit id.
package com.zenvitec.dagger.base.qualifier

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class UnitId
