package com.ixsania.shareysleep.presenter

import com.ixsania.shareysleep.contract.KnowledgeContract

/**
 * @Package: com.ixsania.shareysleep.presenter
 * @Description: 知识科普
 */
class KnowledgePresenter : KnowledgeContract.KnowledgePresenter() {
}
