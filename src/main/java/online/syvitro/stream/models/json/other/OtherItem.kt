/*
 * Holds one list entry for Gson, with its id read as a plain string and the remaining fields
 * handed to the Item base constructor.
 */
package online.syvitro.stream.models.json.other

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import online.syvitro.stream.models.json.ContentDetails
import online.syvitro.stream.models.json.Item
import online.syvitro.stream.models.json.Snippet

class OtherItem(id: String?, kind: String?, etag: String?, snippet: Snippet?, contentDetails: ContentDetails?) :
    Item(kind, etag, snippet, contentDetails), Serializable {

    @SerializedName("id")
    var id: String? = id
}
