package com.ixsania.shareysleep.presenter

import com.ixsania.shareysleep.contract.HotelDetailContract

/**
 * @Package: com.ixsania.shareysleep.presenter
 */
class HotelDetailPresenter : HotelDetailContract.HotelDetailPresenter() {
}
