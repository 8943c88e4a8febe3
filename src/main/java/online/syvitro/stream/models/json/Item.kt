/*
 * Models one JSON item, nesting optional Snippet and ContentDetails objects.
 */
package online.syvitro.stream.models.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Open, so subclasses may add fields; every field here is nullable.
 */
open class Item(

    @SerializedName("kind")
    var kind: String?,

    @SerializedName("etag")
    var etag: String?,

    @SerializedName("snippet")
    var snippet: Snippet?,

    @SerializedName("contentDetails")
    var contentDetails: ContentDetails?

) : Serializable
