/*
 * Wraps a page of OtherItem entries for Gson, where paging tokens, page info and region code go to
 * Root and only the items list is kept here.
 */
package online.syvitro.stream.models.json.other

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import online.syvitro.stream.models.json.PageInfo
import online.syvitro.stream.models.json.Root

class OtherRoot(
    items: List<OtherItem>?,
    kind: String?,
    etag: String?,
    nextPageToken: String?,
    prevPageToken: String?,
    pageInfo: PageInfo?,
    regionCode: String?
) : Root(kind, etag, nextPageToken, prevPageToken, pageInfo, regionCode), Serializable {

    @SerializedName("items")
    var items: List<OtherItem>? = items
}
