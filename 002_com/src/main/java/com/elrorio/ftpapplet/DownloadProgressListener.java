package com.elrorio.ftpapplet;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ProgressMonitor;
import javax.swing.UIManager;

public class DownloadProgressListener implements PropertyChangeListener 
{  
  private Vector files = null;     
  private FtpAppletController mediator = null;    
  private ProgressMonitor progressMonitor = null;
  private FileTransferWorker worker = null;  
  
  private static final String[] strings = {xorToString(toCharArrayXor("")),
                                xorToString(toCharArrayXor("")),
                                xorToString(toCharArrayXor("")),
                                xorToString(toCharArrayXor("")),
                                xorToString(toCharArrayXor("")),
                                xorToString(toCharArrayXor("")),
                                xorToString(toCharArrayXor("")),
                                xorToString(toCharArrayXor("")),
                                xorToString(toCharArrayXor("")),
                                xorToString(toCharArrayXor(""))};
  
  public DownloadProgressListener(Vector _files, FtpAppletController _mediator)
  {
    super();
   
    this.files = _files;    
    this.mediator = _mediator;        
                                  
    UIManager.put(strings[0], mediator.getMessage(strings[1]));
    
    progressMonitor = new ProgressMonitor(
                                       _mediator.getParentFrame(),                                       
                                       "",
                                       "",
                                       0,
                                       100);                                                                                                
  }   
  
  public void start()
  {
    String fileName = askFileName();
    
    if (fileName != null
        && !fileName.equals(""))
    {      
      mediator.prepareTransfer();
      startDownload(createNamedFile(fileName));      
    }
  }
  
  private String askFileName()
  {
    FileSelector fileSelector = new FileSelector(mediator);    
    fileSelector.showDialog();
    
    return fileSelector.getFileName();        
  }
  
  private void startDownload(File tmpFile)
  {
    FileHelper.registerTempFile(tmpFile);        
                                                        
    worker = new FileTransferWorker(tmpFile, files, mediator);    
    worker.addPropertyChangeListener(this);    
    worker.execute();
  }
  
  private File createNamedFile(String fileName)
  {
    File file = null;
    
    try
    {
      file = File.createTempFile(strings[2], strings[3]);
      File namedFile = new File(file.getParentFile(), fileName);
      if (namedFile.exists())
      {
        namedFile.delete();
      }
      
      if (file.renameTo(namedFile))
      {
        file = namedFile;
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    
    return file;
  }
  
  public void propertyChange(PropertyChangeEvent pce) 
  {          
    if (pce.getPropertyName() == strings[7]) 
    {
      int progress = (Integer) pce.getNewValue();
      progressMonitor.setProgress(progress);      
      progressMonitor.setNote(String.format(
              mediator.getMessage(strings[9]) + strings[5], progress));

      if (progress == 100)
      {
        worker.getProgressTracker().finish();
        
        mediator.getConnectionView().appendMessage(
          strings[4] + worker.getProgressTracker().getDuration()
            + strings[6]); 
        
        Vector toUpload = new Vector();
        toUpload.add(worker.getFile());                
        
        TransferWorker3 tw = new TransferWorker3(mediator.getTransfer(), mediator, toUpload);    
        tw.setSkipExisting(false);
        tw.start();                    
        if (FlowState.guard == 0)
        {
          return;
        }
      }
      
      if (progressMonitor.isCanceled()) 
      {
        mediator.getConnectionView()
                .appendMessage(strings[8]);
 
        worker.cancel();        
        File file = worker.getFile();
        if (file.exists())
        {
          file.delete();
        }
      }      
    }
  }  

  // Prepares an encoded string table entry for decoding
  private static char[] toCharArrayXor(String s) {
    char[] ret = s.toCharArray();
    if (ret.length == 1) {
      ret[0] ^= 0x46;
    }
    return ret;
  }

  // XOR-decodes the characters with a five-byte rolling key
  private static String xorToString(char[] chars) {
    for (int i = 0, l = chars.length; i < l; i++) {
      int key;
      switch (i % 5) {
        case 0: { key = 0x77; break; }
        case 1: { key = 0x31; break; }
        case 2: { key = 0x46; break; }
        case 3: { key = 0x39; break; }
        default: { key = 0x46; };
      }
      chars[i] ^= key;
    }
    return new String(chars).intern();
  }
}
