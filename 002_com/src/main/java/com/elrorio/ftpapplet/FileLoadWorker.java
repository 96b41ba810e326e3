package com.elrorio.ftpapplet;

import java.io.BufferedReader;
import java.io.FileReader;

import javax.swing.SwingWorker;

class FileLoadWorker extends SwingWorker<Boolean, Void> {
    final FileLoadTask task;
	FileLoadWorker(FileLoadTask ts) {
		super();
		this.task = ts;
	}
	@Override
	public Boolean doInBackground() {
		try {
			 task.owner.logArea.read(new BufferedReader(new FileReader(task.file)), null);
		   } catch (Exception e) {
			 e.printStackTrace();  
		   }  	
		return true;
	};
	
	
}
