/*
 * Pairs a mutable title with an OtherItem; both are non-null.
 */
package online.syvitro.stream.models

import online.syvitro.stream.models.json.other.OtherItem

class PlaylistItem(var title: String, var item: OtherItem)
