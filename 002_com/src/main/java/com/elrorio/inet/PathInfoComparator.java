package com.elrorio.inet;

import java.util.Comparator;

public class PathInfoComparator
    implements Comparator<PathInfo>
{

    public PathInfoComparator()
    {
    }

    @Override
    public int compare(PathInfo pathinfo, PathInfo pathinfo1)
    {
        if(pathinfo.directory() && !pathinfo1.directory())
            return -1;
        if(pathinfo1.directory() && !pathinfo.directory())
            return 1;
        else
            return pathinfo.name.compareTo(pathinfo1.name);
    }
}
