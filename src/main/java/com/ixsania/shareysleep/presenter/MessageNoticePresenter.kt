package com.ixsania.shareysleep.presenter

import com.ixsania.shareysleep.contract.MessageNoticeContract

/**
 * @Package: com.ixsania.shareysleep.presenter
 * @Description: 消息通知
 */
class MessageNoticePresenter : MessageNoticeContract.MessageNoticePresenter() {
}
