/*
 * Groups five optional ImageSize variants, each read from its own JSON key; any absent size stays
 * null.
 */
package online.syvitro.stream.models.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Thumbnails(

    @SerializedName("default")
    var default: ImageSize?,

    @SerializedName("medium")
    var medium: ImageSize?,

    @SerializedName("high")
    var high: ImageSize?,

    @SerializedName("standard")
    var standard: ImageSize?,

    @SerializedName("maxres")
    var maxres: ImageSize?


) : Serializable
