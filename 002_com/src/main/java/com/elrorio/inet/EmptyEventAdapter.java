package com.elrorio.inet;

public class EmptyEventAdapter implements TransferListener {
	@Override
	public void onEvent(NamedNode2 event) {
	}

	@Override
	public void onEvent(NamedEvent2 event) {
	}

	@Override
	public void onEvent(TransferEvent event) {
	}

	@Override
	public void onEvent(PathEvent event) {
	}

	@Override
	public void onEvent(LabeledNode event) {
	}

	@Override
	public void onEvent(ElementsEvent event) {
	}

	@Override
	public void onEvent(FileEvent2 event) {
	}

	@Override
	public void onEvent(NamedValue4 event) {
	}

	@Override
	public void onEvent(NamedEvent event) {
	}

	@Override
	public void onEvent(NamedValue2 event) {
	}

	@Override
	public void onEvent(NameValuePair event) {
	}

	@Override
	public void onEvent(ThreeFieldNode event) {
	}

	@Override
	public void onEvent(NamedValue event) {
	}

	@Override
	public void onEvent(NamedNode event) {
	}
}
