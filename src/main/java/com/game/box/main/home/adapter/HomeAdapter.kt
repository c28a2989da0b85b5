/*
 * Grid and banner adapters that show a game's name and its icon, loaded by URL and cropped to fill
 * the image view.
 */
package com.game.box.main.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.base.entity.GameBean
import com.game.base.image.loadCenterImage
import com.game.box.R
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

open class HomeAdapter : BaseQuickAdapter<GameBean, BaseViewHolder>(R.layout.item_home_game) {
    override fun convert(holder: BaseViewHolder, item: GameBean) {
        // A null icon is passed on as an empty URL.
        holder.setText(R.id.tvGameName, item.name).getView<android.widget.ImageView>(R.id.ivGameIcon).loadCenterImage(item.icon ?: "")
    }
}

class HomeHotAdapter : HomeAdapter()

class HomeListAdapter : HomeAdapter()

class HomeBannerAdapter(list: List<GameBean>) : BannerImageAdapter<GameBean>(list) {
    override fun onBindView(holder: BannerImageHolder, data: GameBean, position: Int, size: Int) =
        holder.imageView.run { setBackgroundColor(0xFF3F51B5.toInt()); loadCenterImage(data.icon ?: "") }
}
