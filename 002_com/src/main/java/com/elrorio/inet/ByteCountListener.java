package com.elrorio.inet;

import com.elrorio.Preconditions;

class ByteCountListener implements Signaler {
	private final ByteCounter target;

	private ByteCountListener(ByteCounter target) {
		Preconditions.checkNotNull(target);
		this.target = target;
	}

	@Override
	public void signal(SeekableSource source, long chunkSize) {
		target.update(chunkSize);
	}
}
