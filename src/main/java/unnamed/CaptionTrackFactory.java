/*
 * Builds one closed-caption TrackOutput per supplied format and passes matching caption payloads
 * from a byte buffer on to them. The constructor sizes trackOutputs to the format list,
 * createTracks fills every slot, and readCaptionData hands the whole array to
 * ComposeRememberKt.consumeCaptionData. Calling readCaptionData before createTracks therefore
 * passes an array of nulls. The mode value decides how each track's format id is chosen.
 */
package unnamed;

import java.util.List;

public final class CaptionTrackFactory {

	public final List formats;
	public final TrackOutput[] trackOutputs;
	public final int mode;

	public CaptionTrackFactory(int metaId, List formats) {
		mode = metaId;
		this.formats = formats;
		this.trackOutputs = new TrackOutput[formats.size()];
	}

	public void readCaptionData(long pesTimeUs, ParsableByteArray seiBuffer) {
		int bytesLeft = seiBuffer.bytesLeft();
		// Nine bytes are needed for the header read below, two 4-byte ints plus one unsigned byte;
		// a shorter buffer is ignored without reading anything.
		if (bytesLeft >= 9) {
			int startCode = seiBuffer.readInt();
			int userDataTypeCode = seiBuffer.readInt();
			int userDataCode = seiBuffer.readUnsignedByte();
			// user data start code, "GA94" identifier and closed caption type code
			if (startCode == 434 && userDataTypeCode == 1195456820 && userDataCode == 3) {
				// Only when all three header values match does the rest of the buffer, now
				// positioned past those nine bytes, reach the track outputs.
				ComposeRememberKt.consumeCaptionData(
						pesTimeUs,
						seiBuffer,
						this.trackOutputs);
			}
		}
	}

	public final void createTracks(ExtractorOutput extractorOutput, TrackIdGenerator trackIdGenerator) {
		// Mode 0 keeps a format's own id and falls back to the generated format id only when that
		// id is null; every other mode always takes the generated id.
		switch (mode) {
			case 0:
				for (int i = 0; i < this.trackOutputs.length; ++i) {
					// generateNewId runs before trackId is read, so each format gets its own track
					// id.
					trackIdGenerator.generateNewId();
					trackIdGenerator.maybeThrowUninitializedError();
					TrackOutput output = extractorOutput.track(trackIdGenerator.trackId, 3);
					Format2 format2 = (Format2) this.formats.get(i);
					String mimeType = format2.sampleMimeType;
					boolean isCaptionMimeType = "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType);
					// A format whose sample MIME type is neither CEA-608 nor CEA-708, null
					// included, is rejected here.
					Checks.checkArgument("Invalid closed caption mime type provided: " + mimeType, isCaptionMimeType);
					String language = format2.id;
					if (language == null) {
						trackIdGenerator.maybeThrowUninitializedError();
						language = trackIdGenerator.formatId;
					}

					FormatBuilder factory = new FormatBuilder();
					factory.id = language;
					factory.sampleMimeType = mimeType;
					factory.selectionFlags = format2.selectionFlags;
					factory.language = format2.language;
					factory.accessibilityChannel = format2.accessibilityChannel;
					factory.initializationData = format2.initializationData;
					ComposerRestart.applyFormat(factory, output);
					this.trackOutputs[i] = output;
				}
				break;

			default:
				for (int i = 0; i < this.trackOutputs.length; ++i) {
					trackIdGenerator.generateNewId();
					trackIdGenerator.maybeThrowUninitializedError();
					TrackOutput output = extractorOutput.track(trackIdGenerator.trackId, 3);
					Format2 format2 = (Format2) this.formats.get(i);
					String mimeType = format2.sampleMimeType;
					boolean isCaptionMimeType = "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType);
					Checks.checkArgument("Invalid closed caption mime type provided: " + mimeType, isCaptionMimeType);
					FormatBuilder builder = new FormatBuilder();
					trackIdGenerator.maybeThrowUninitializedError();
					builder.id = trackIdGenerator.formatId;
					builder.sampleMimeType = mimeType;
					builder.selectionFlags = format2.selectionFlags;
					builder.language = format2.language;
					builder.accessibilityChannel = format2.accessibilityChannel;
					builder.initializationData = format2.initializationData;
					ComposerRestart.applyFormat(builder, output);
					this.trackOutputs[i] = output;
				}
				break;
		}

	}
}
