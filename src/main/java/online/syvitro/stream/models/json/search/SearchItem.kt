/*
 * Holds one search result for Gson; unlike OtherItem, its id is a nested Id object, and all other
 * fields pass to the Item base constructor.
 */
package online.syvitro.stream.models.json.search

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import online.syvitro.stream.models.json.ContentDetails
import online.syvitro.stream.models.json.Item
import online.syvitro.stream.models.json.Snippet

class SearchItem(id: Id?, kind: String?, etag: String?, snippet: Snippet?, contentDetails: ContentDetails?) :
    Item(kind, etag, snippet, contentDetails), Serializable {

    @SerializedName("id")
    var id: Id? = id
}
