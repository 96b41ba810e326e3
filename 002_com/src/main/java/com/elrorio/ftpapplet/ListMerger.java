package com.elrorio.ftpapplet;

import com.elrorio.inet.sftp.protocol.messages.Message;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class ListMerger
{
    private Vector<ConnectionSettings> firstItems = null;

    private HashMap<String,ConnectionSettings> firstMap = null;

    private Vector<ConnectionSettings> secondItems = null;

    private HashMap<String,ConnectionSettings> secondMap = null;

    private TransferListModel target = null;

    private HashMap<String,ConnectionSettings> merged = null;
		
		public ListMerger(TransferListModel source, TransferListModel target)
    {
        this.firstItems = source.getItems();
		    Iterator<ConnectionSettings> iter = this.firstItems.iterator();
        this.firstMap = new HashMap<String,ConnectionSettings>();
        for (; iter.hasNext();)
        {
            ConnectionSettings item = iter.next();
            this.firstMap.put(item.getName(), item);
            if (RemoteConfigStore.stopRequested)
            {
                Message.a++;
                break;
            }
        }

        this.secondItems = target.getItems();
        iter = this.secondItems.iterator();
        this.secondMap = new HashMap<String,ConnectionSettings>();
				for (; iter.hasNext();)
        {
            ConnectionSettings item = iter.next();
            this.secondMap.put(item.getName(), item);
            if (RemoteConfigStore.stopRequested)
                break;
        }

        this.merged = new HashMap<String,ConnectionSettings>();
        this.target = target;
    }

    public TransferListModel merge() throws Exception
    {
        boolean stopped = RemoteConfigStore.stopRequested;
        this.merged.putAll(this.firstMap);
        for (int i = 0; i < this.secondMap.size(); i++)
        {
            ConnectionSettings item = this.secondItems.get(i);
            if (!this.merged.containsKey(item.getName()))
                this.merged.put(item.getName(), item);

            if (RemoteConfigStore.stopRequested)
                break;
        }

        Vector<ConnectionSettings> all = new Vector<ConnectionSettings>();
				Iterator<ConnectionSettings> iter = this.merged.values().iterator();
        for (; iter.hasNext();)
        {
            ConnectionSettings item = iter.next();
            all.add(item);
            if (RemoteConfigStore.stopRequested)
                break;
        }

        this.target.removeAllEntries();
        this.target.setEntries(all);
        for (int i = 0; i < all.size(); i++)
        {
            this.target.addItem(all.get(i));
            this.target.removeItem(all.get(i));
            if (RemoteConfigStore.stopRequested)
                break;
        }
        this.target.writeDocument();
        if (this.isChanged())
            RemoteConfigStore.uploadConfig(this.target.getFile());

        TransferListModel result = this.target;
        if (Message.a != 0)
            RemoteConfigStore.stopRequested = !stopped;
        return result;
    }

    public boolean isChanged()
    {
        if (this.merged.size() != this.secondMap.size())
            return true;
				for (Iterator<String> iter = this.merged.keySet().iterator(); 
          iter.hasNext(); )
				{
					String key = iter.next();
					ConnectionSettings val1 = this.merged.get(key);
					ConnectionSettings val2 = this.secondMap.get(key);
					if (val1.hashCode() != val2.hashCode())
						return true;
						
					if (RemoteConfigStore.stopRequested)
						break;
				}
				return false;
    }

}
