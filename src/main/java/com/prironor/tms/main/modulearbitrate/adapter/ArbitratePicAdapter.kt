/*
 * Binds each image path string to an ImageView and loads it from Config.baseIp joined with the
 * path, after all double quotes are removed.
 */
package com.prironor.tms.main.modulearbitrate.adapter

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper

import com.prironor.main.core.Config
import com.prironor.main.core.util.img.ImgLoader
import com.prironor.tms.main.modulearbitrate.R

class ArbitratePicAdapter(recyclerView: RecyclerView) : BGARecyclerViewAdapter<String>(recyclerView, R.layout.arbitrate_item_pic) {

    override fun fillData(helper: BGAViewHolderHelper, position: Int, model: String) {
        val picIv = helper.getView(R.id.item_pic_iv) as ImageView
        // A value made only of quotes counts as empty and hides the view; VISIBLE is set again in
        // the other branch because holders are reused.
        if (model.replace("\"", "") == "") {
            picIv.visibility = View.GONE
        } else {
            picIv.visibility = View.VISIBLE
            ImgLoader.bindImg(mContext, Config.baseIp + model.replace("\"", ""), picIv)
        }
    }

}
