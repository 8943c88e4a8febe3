/*
 * Wraps a page of SearchItem results for Gson, the same way OtherRoot does: the items list lives
 * here, while paging tokens, page info and region code go to Root.
 */
package online.syvitro.stream.models.json.search

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import online.syvitro.stream.models.json.PageInfo
import online.syvitro.stream.models.json.Root

class SearchRoot(
    items: List<SearchItem>?,
    kind: String?,
    etag: String?,
    nextPageToken: String?,
    prevPageToken: String?,
    pageInfo: PageInfo?,
    regionCode: String?
) : Root(kind, etag, nextPageToken, prevPageToken, pageInfo, regionCode), Serializable {

    @SerializedName("items")
    var items: List<SearchItem>? = items
}
