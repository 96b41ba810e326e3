package com.elrorio.inet;

import com.elrorio.Preconditions;

class ByteCountListener implements Signaler {
	private final ProgressCallback target;

	private ByteCountListener(ProgressCallback target) {
		Preconditions.checkNotNull(target);
		this.target = target;
	}

	ByteCountListener(ProgressCallback target, ProtocolMarker2 tag) {
		this(target);
	}

	@Override
	public void signal(SeekableSource source, long chunkSize) {
		target.onProgress(chunkSize);
	}
}
