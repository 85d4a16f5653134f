package com.mingle.sticker.models

/** A GIF or sticker of the chat server's picker: {id, images: {image: {url, width, height}}}. */
data class GiphyData(val id: String = "", val title: String? = null, val images: Images? = null) {
    data class Images(val image: Image? = null)

    data class Image(val url: String = "", val width: Int = 0, val height: Int = 0)
}
