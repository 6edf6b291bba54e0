/*
 * Adds nothing to ProductWikiContract.ProductWikiPresenter; only inherited behavior applies.
 */
package com.ixsania.shareysleep.presenter

import com.ixsania.shareysleep.contract.ProductWikiContract

class ProductWikiPresenter :ProductWikiContract.ProductWikiPresenter(){
}
