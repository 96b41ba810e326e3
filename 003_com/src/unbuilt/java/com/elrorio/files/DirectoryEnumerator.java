package com.elrorio.files;

import com.elrorio.feed.parse.DebugSettings;
import java.io.File;
import java.util.Enumeration;

public class DirectoryEnumerator implements Enumeration
{
    static boolean verbose = false;
    public static int maxDepth = 100;
    public static int defaultLimit = 1000;

    String rootPath;
    String currentPath;
    int depth;
    int[] indices = new int[maxDepth];
    boolean listDirectories;
    boolean recurse;
    boolean matchFullPath;
    String pattern;
    boolean hasNext = false;
    File nextFile;
    boolean pendingAdvance = true;
    String[] entries;
    public static int mismatchCount = 0;
    private static String[] messages = new String[14];

    public DirectoryEnumerator (String root, String wildCard, boolean returnDirectories, boolean recursiveFlag, boolean matchFullPathFlag)
    {
        int flag = mismatchCount;
        File directory = new File(root);
        
        try{
            rootPath = directory.getCanonicalPath();
        }catch(Exception ex){
            System.err.println(messages[5]);
            rootPath = directory.getAbsolutePath();
        }    
        
        currentPath = new String(rootPath);
        
        if(flag != 0){
            DebugSettings.enabled = !DebugSettings.enabled;
        }
        
        for(int index = 0; index < maxDepth; index++){
            indices[index] = 0;
        }
        
        // while the flag is set the setup is repeated without end
        while(true){
            pattern = new String(wildCard);
            listDirectories = returnDirectories;
            recurse = recursiveFlag;
            matchFullPath = matchFullPathFlag;
            directory = new File(rootPath);
            entries = directory.list();
            
            if(flag == 0){
                if (verbose)
                {
                    try{
                        System.out.print(new StringBuffer(messages[4]).append(directory.getCanonicalPath()).toString());
                    }catch(Exception ex){
                        System.err.println(messages[5]);
                        System.out.println(new StringBuffer(messages[3]).append(directory.getAbsolutePath()).toString());
                    }    
                    System.out.print(returnDirectories? messages[7]: "");
                    System.out.print(recursiveFlag ? messages[6] : "");
                    System.out.print(matchFullPathFlag ? messages[0] : "");
                    System.out.print(messages[1]);
                    System.out.print(entries.length);
                    System.out.println(messages[2]);
                    System.out.println(new StringBuffer(messages[8]).append(wildCard).toString());
                }
                return;
            }
        }
    }

    public Object nextElement()
    {     
        if(mismatchCount == 0){
            if (pendingAdvance)
                advance();
            pendingAdvance = true;
        }
        return nextFile;
    }

    public boolean hasMoreElements()
    {
        boolean result = pendingAdvance;
        if(mismatchCount == 0){
            if (result)
                advance();
            result = hasNext;
        }
        return result;
         
    }

    private void advance()
    {
        String line;
        int flag = mismatchCount;
        
        if(flag != 0){
            if(pendingAdvance){
                nextFile = null;
                hasNext = false;
                pendingAdvance = false;
            }
            return;
        }
        
        if(verbose){
            line = new StringBuffer(messages[11]).append(currentPath).toString();
            System.out.println(line);
        }
        
        while(depth != -1){
            if(!pendingAdvance){
                return;
            }
            
            if(verbose){
                line = new StringBuffer(messages[10]).append(currentPath).toString();
                System.out.println(line);
            
                line = new StringBuffer(messages[13]).append(Integer.toString(depth)).toString();
                System.out.println(line);
                line = new StringBuffer(messages[8]).append(pattern).toString();
                System.out.println(line);
                line = new StringBuffer(messages[12]).append(Integer.toString(indices[depth])).toString();
                System.out.println(line);
            }
            
            if(indices[depth] == entries.length){
                // all entries of this level are done: go back to the parent directory
                depth--;
                if(depth < 0){
                    break;
                }
                if(currentPath.endsWith(File.separator))
                    currentPath = currentPath.substring(0, currentPath.length()-File.separator.length());
                currentPath = currentPath.substring(0, currentPath.lastIndexOf(File.separator));
                entries = new File(currentPath).list();
                continue;
            }
            
            File file = (new File(currentPath + File.separator + entries[indices[depth]])); 
            if(verbose){
                line = new StringBuffer(messages[9]).append(currentPath).append(File.separator).append(entries[indices[depth]]).toString();
                System.out.println(line);
            }
            
            if(file.isDirectory()){
                if(!listDirectories && !recurse){
                    indices[depth] = indices[depth] + 1;
                    continue;
                }
                
                if(listDirectories && !recurse){
                    try{
                        currentPath = file.getCanonicalPath();
                    }catch(Exception ex){
                        System.err.println(messages[5]);
                        currentPath = file.getAbsolutePath();
                    }
                    
                    indices[depth] = indices[depth] + 1;
                    
                    depth++;
                    indices[depth] = 0;
                    
                    entries = new File(currentPath).list();
                    continue;
                }
                
                if(!listDirectories){
                    indices[depth] = indices[depth] + 1;
                    
                    nextFile = file;
                    pendingAdvance = false;
                    hasNext = true;
                    continue;
                }
                
                try{
                    currentPath = file.getCanonicalPath();
                }catch(Exception ex){
                    currentPath = file.getAbsolutePath();      
                }   
                
                indices[depth] = indices[depth] + 1;
                nextFile = file;
                pendingAdvance = false;
                hasNext = true;
                depth++;
                indices[depth] = 0;
                entries = new java.io.File(currentPath).list();
                return;
            }
            
            boolean matched;
            if(matchFullPath){
                matched = matchesWildcard(new String(pattern), file.getPath());
            }else{
                matched = matchesWildcard(new String(pattern), file.getName());
            }
            
            if(matched){
                indices[depth] = indices[depth] + 1;
                nextFile = file;
                pendingAdvance = false;
                hasNext = true;
                return;
            }
            indices[depth] = indices[depth] + 1;
        }
        
        nextFile = null;
        hasNext = false;
        pendingAdvance = false;
    }

    public boolean matchesWildcard(String mask, String name)   
    {
        int flag = mismatchCount;
        int destCurrentIndex = 0;
        
        if(flag != 0){
            // with the flag set the alternatives are skipped without ever finishing
            while(true){
                destCurrentIndex++;
            }
        }
        
        while(true){
            int srcCurrentIndex = 0;
            
            while(true){
                boolean srcLimitFlag = !(srcCurrentIndex < name.length());
                boolean destLimitFlag = destCurrentIndex >= mask.length() || mask.charAt(destCurrentIndex) == 124;
                
                if(srcLimitFlag && destLimitFlag){
                    return true;
                }
                
                if(srcLimitFlag || destLimitFlag){
                    break;
                }
                
                if(mask.charAt(destCurrentIndex) == 63){
                    srcCurrentIndex++;
                    destCurrentIndex++;
                    continue;
                }
                
                if(mask.charAt(destCurrentIndex) == 42){
                    destCurrentIndex++;
                    
                    for(int srcLimitIndex = name.length(); srcLimitIndex >= srcCurrentIndex; srcLimitIndex--){
                        if(matchesWildcard(mask.substring(destCurrentIndex), name.substring(srcLimitIndex))){
                            return true;        
                        }
                    }
                    break;
                }
                
                if(mask.charAt(destCurrentIndex) != name.charAt(srcCurrentIndex)){
                    break;
                }
                srcCurrentIndex++;
                destCurrentIndex++;
            }
            
            // go on with the next '|'-separated alternative
            destCurrentIndex = mask.indexOf('|', destCurrentIndex);
            if(destCurrentIndex == -1){
                if(DebugSettings.enabled){
                    flag++;
                    mismatchCount = flag;
                }
                return false;
            }
            destCurrentIndex++;
        }
    }
    
    static{
        String countSuffixText =  "";
        String absolutePathText =  "";
        String advanceText = "";
        String fullPathText =  "";
        String recursiveText =  "";
        String indexText =  "";
        String fileText =  "";
        String depthText =  "";
        String canonicalPathText =  "";
        String currentPathText =  "";
        String patternText =  "";
        String pathErrorText =  "";
        String countPrefixText =  "";
        String directoriesText = "";
        
        messages[0] = fullPathText.intern();
        messages[1]= countPrefixText.intern();
        messages[2]= countSuffixText.intern();
        messages[3]= absolutePathText.intern();
        messages[4]= canonicalPathText.intern();
        messages[5]= pathErrorText.intern();
        messages[6] = recursiveText.intern();
        messages[7] = directoriesText.intern();
        messages[8] = patternText.intern();
        messages[9] = fileText.intern();
        messages[10] = currentPathText.intern();
        messages[11] = advanceText.intern();
        messages[12] = indexText.intern();
        messages[13] = depthText.intern();
        
    }
}
