/*
 * Adds nothing to SleepExperienceContract.SleepExperiencePresenter; only inherited behavior
 * applies.
 */
package com.ixsania.shareysleep.presenter

import com.ixsania.shareysleep.contract.SleepExperienceContract

class SleepExperiencePresenter :SleepExperienceContract.SleepExperiencePresenter(){
}
