/*
 * Immutable set of track fields taken from a DownloadRequestBuilder. The constructor passes the
 * builder's DRM data through DrmInitDataHolder.copyOf, builds the metadata and reads the remaining
 * fields as they are. equals checks bitrate first and then every field, using null-tolerant
 * comparisons for the strings and uri. hashCode mixes the same fields in a fixed order with
 * multiplier 31.
 */
package unnamed;

import android.net.Uri;

public final class DownloadRequest {
	public final String codecs;
	public final String containerMimeType;
	public final DrmInitDataHolder drmInitData;
	public final String language;
	public final String label;
	public final String trackId;
	public final MetadataHolder metadata;
	public final String mimeType;
	public final String roleFlags;
	public final String sampleMimeType;
	public final Uri uri;
	public final int bitrate;

	public DownloadRequest(DownloadRequestBuilder builder) {
		this.drmInitData = DrmInitDataHolder.copyOf(builder.drmInitData);
		// builder.metadata must be non-null here, and the built result must be non-null for equals
		// and hashCode.
		this.metadata = builder.metadata.build();
		String language = builder.language;
		int sdkInt = BuildInfo2.SDK_INT;
		this.language = language;
		this.label = builder.label;
		this.trackId = builder.trackId;
		this.uri = builder.uri;
		this.codecs = builder.codecs;
		this.bitrate = builder.bitrate;
		this.mimeType = builder.mimeType;
		this.sampleMimeType = builder.sampleMimeType;
		this.containerMimeType = builder.containerMimeType;
		this.roleFlags = builder.roleFlags;
	}

	@Override
	public final boolean equals(Object o) {
		if(this == o) {
			return true;
		} else if(o != null && DownloadRequest.class == o.getClass()) {
			DownloadRequest other = (DownloadRequest)o;
			// The int bitrate is checked before any object comparisons.
			if(this.bitrate == other.bitrate) {
				DrmInitDataHolder otherDrmInitData = other.drmInitData;
				DrmInitDataHolder thisDrmInitData = this.drmInitData;
				// DRM data is compared with ObjectsCompat.equals, so a null on either side does
				// not throw. The metadata, however, is compared by calling equals on this object's
				// own value.
				if(ObjectsCompat.equals((Object)thisDrmInitData, (Object)otherDrmInitData) && this.metadata.equals(other.metadata) && BuildInfo2.areEqual(this.label, other.label) && BuildInfo2.areEqual(this.language, other.language) && BuildInfo2.areEqual(this.trackId, other.trackId) && BuildInfo2.areEqual(this.roleFlags, other.roleFlags) && BuildInfo2.areEqual(this.uri, other.uri) && BuildInfo2.areEqual(this.sampleMimeType, other.sampleMimeType) && BuildInfo2.areEqual(this.containerMimeType, other.containerMimeType) && BuildInfo2.areEqual(this.codecs, other.codecs) && BuildInfo2.areEqual(this.mimeType, other.mimeType)) {
					return true;
				}
			}

			return false;
		} else {
			return false;
		}
	}

	@Override
	public final int hashCode() {
		// Seed 7 times 31 gives 217, so this step is (7 * 31 + drmHash) * 31. drmInitData must be
		// non-null here, although equals accepts null.
		int result = (this.drmInitData.hashCode() + 217) * 31;
		result = (this.metadata.hashCode() + result) * 31;
		result = (result + (this.label == null ? 0 : this.label.hashCode())) * 31;
		result = (result + (this.language == null ? 0 : this.language.hashCode())) * 31;
		// bitrate is folded in directly as an int, between trackId and roleFlags.
		result = ((result + (this.trackId == null ? 0 : this.trackId.hashCode())) * 31 + this.bitrate) * 31;
		result = (result + (this.roleFlags == null ? 0 : this.roleFlags.hashCode())) * 31;
		result = (result + (this.uri == null ? 0 : this.uri.hashCode())) * 31;
		result = (result + (this.sampleMimeType == null ? 0 : this.sampleMimeType.hashCode())) * 31;
		result = (result + (this.containerMimeType == null ? 0 : this.containerMimeType.hashCode())) * 31;
		result = (result + (this.codecs == null ? 0 : this.codecs.hashCode())) * 31;
		// The last field is added without a final multiply by 31.
		return result + (this.mimeType == null ? 0 : this.mimeType.hashCode());
	}

}
