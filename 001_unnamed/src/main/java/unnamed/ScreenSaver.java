/*
 * Slide show component. The constructor lists every entry of the images directory. setActive(true)
 * shows the image at the current index and starts a daemon Timer on first use, and the timer task,
 * while active, moves the index on, loads that file and repaints. setActive(false) drops the
 * current image and the cache, so the component then paints the no-images message. paintComponent
 * paints black and centres the current image, cropping evenly when the image is larger. The cache
 * is filled only when cacheImages is true, and the constructor sets it false.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

/**
 * Slide show of the images found in the images directory.
 * A mouse press notifies the idle monitor.
 * 
 */
public final class ScreenSaver extends JComponent implements MouseListener  {
       	   
	 private static final long serialVersionUID = -4215455700267695449L;        
	 private ArrayList imageFiles;
	 private HashMap cache;
     private Timer timer;
     
     /**
      * Written by setActive and read by the timer thread, hence volatile. currentImage is likewise
      * set by the timer thread and read by paintComponent.
      */
     public volatile boolean active;
     public boolean ready = false;
     public volatile int index = 0;
     
     private boolean cacheImages;
     private volatile Image currentImage;
     	                 
     public ScreenSaver() {
     	
      	 imageFiles = new ArrayList();
       	 cache = new HashMap();
       	      	         		   
     	 loadImageList();
    
 	 	 cacheImages = false;
 	 	
       	addMouseListener( this );      
     }
     
     
     private void startTimer() {
     
     	timer =  new Timer(true);
        TimerTask task = new TimerTask() {           	
        	public final void run() {
        		
        		// The timer is never cancelled, so it keeps firing after deactivation, and this
        		// check makes each such tick do nothing.
        		if (active) {
        		    Log.log("Screen Saver:changing next image..." );
        		    advanceIndex();
        		    showNextImage();
        			repaint();
        		}
        	}
        };
        
        // Example: a slideInterval of 5000 gives the first change after 10 seconds and then one
        // every 5 seconds, since Timer schedules in milliseconds.
        long delay = Settings.slideInterval * 2L;
        long period = Settings.slideInterval;
        timer.schedule(task, delay, period );          
     }
     
     		
	 public final void showNextImage() {
 		  // With an empty list this throws IndexOutOfBoundsException, which setActive catches and
 		  // logs.
 		  File f = (File) imageFiles.get(index);
		  Log.log( "Screen Saver: loading next image  " + f.getAbsolutePath() );
		  Image image = loadImage(f);
		  // A file that fails to load, such as a non-image entry, leaves the previous image on
		  // screen.
		  if (image != null) {
			  currentImage = image;      
			  Log.log( "Image loaded OK." + f.getAbsolutePath() );
		  }
		  else {
			  Log.log( "Error loading image: " + f.getAbsolutePath() );
		  }			  	
	 }
     
     
     public final void setActive( boolean val ) {     	 
    	 active = val;
    	    
    	 if (val) {
			  try {
                // start the image slide timer on first use
			    
			    if (timer  == null)
			    	startTimer();
			    
			    // Shows the current index without advancing, so reactivation resumes on the last
			    // image shown.
			    showNextImage();
			    
			  }
			  catch (Exception e) {
			  	Log.log( "Screen Saver: error setActive " + e.toString() );			  		
			  }
    		
    	 }
    	 else {    	 
    	 
    	     cache.clear();
    	     currentImage = null;
	 	}  
   
     }
         
      
     public final void advanceIndex() {
    	    	 
	 	 // Wraps around: with three files the index runs 0, 1, 2, 0.
	 	 if (index + 1 < imageFiles.size()   ) {
	 		 index++ ;	   
	 	 }
	 	 else {
	 		index = 0;
	 	 }
    }
   
    
    // read the list of image files
    private void loadImageList() {
    	
    	try {

    	  File directory = StorageManager.getImagesDirectory();
    	  Log.log( "Screen Saver reading directory: " + directory.getAbsolutePath() + " exist=" + directory.exists() + " can-read:" + directory.canRead());
    	  // listFiles returns null for a missing or unreadable directory. files.length then
    	  // throws, the catch logs it and ready stays false, so ensureLoaded tries again.
    	  File files[] = directory.listFiles();    	  
    	  Log.log( "Found a total of " + files.length + " files." );
     	  for (int i = 0; i < files.length;i++) {
    	       imageFiles.add( files[i]);
    	       Log.log( "remebering " + files[i].getAbsolutePath());
    	  }
    	   
    	  ready = true;
    	}
    	catch ( Exception ex ){
    		Log.log( "Screen Saver: error.loadImages() " + ex.toString() );
    		ex.printStackTrace();
    	}
    }
    
   
    private Image loadImage(File file) {
      
    	try {
    		
    		if (cache.containsKey(file)) {
    			return (Image) cache.get( file );
    		}
    		FileInputStream in = new FileInputStream(file);
    		BufferedImage image;
    		try {
    			// ImageIO.read returns null when no reader recognises the file, and that null is
    			// returned to showNextImage.
    			image = ImageIO.read(in);
    		} finally {
    			in.close();
    		}
   		
    		if (cacheImages) {
     			cache.put( file, image); 
    		}
    		
     		return image; 		
    	}
    	catch (Exception ex) {
    	}
	    return null;
    }
    
    public final void ensureLoaded() {
      // Rescans only when the last listing failed, so files added after a successful listing are
      // not picked up.
      if ( !ready ) {
    	  loadImageList();      	
     }    		
    }
    
    
    public final void paintComponent( Graphics g ) {
    	    	 
         g.setColor( Color.BLACK );
         g.fillRect(0,0,getWidth()-1,getHeight()-1 );

         int panelWidth =  getWidth();
         int panelHeight = getHeight();
                        
         Image image = currentImage;

     	 if (image != null) {
     		
     		// center, crop, vt align                 		
     		
     		 int imageWidth = image.getWidth(null);
     		 int imageHeight = image.getHeight(null);
  
     		 // On each axis both branches use the same formula, so any mismatch centres the image
     		 // and an equal size leaves 0. For example, an 800x600 component and a 1000x500 image
     		 // give x = -100, cropping 100 pixels on each side, and y = 50.
     		 int x = 0;
     		 int y = 0;
     		 
     		 if ( imageWidth > panelWidth ) {  
     			    x = (panelWidth - imageWidth) / 2; // center
     		 }
     		 
     		 if ( imageHeight > panelHeight ) {
     			    y = (panelHeight - imageHeight) / 2;  // vertical align 
     		 }
     		 
    		 
    		 if (imageWidth < panelWidth ) {
		         x = (panelWidth - imageWidth) / 2; // center
   		 	 }
     		
        	 if (imageHeight < panelHeight ) {
         		y = (panelHeight - imageHeight) /  2;
   		 	 }
    		
    		g.translate(x,y);                      
    	    g.drawImage(image,0,0,null);
    	    g.translate(-x,-y);
    	    
         	return; 

    	}
    	else {
    		File directory = StorageManager.getImagesDirectory();
    		g.setColor( Color.WHITE);
    		g.drawString( "no images found in " + directory.getAbsolutePath(), 10,10);
    	}
    	
   }
    
    
    public final void mouseClicked( MouseEvent me ) {
    	
   }
    
	public final void mouseEntered( MouseEvent me ) {
		;
	}
	
	public final void mouseExited( MouseEvent me ) {
		;
	}
	
	public final void mousePressed( MouseEvent me ) {
		Main.idleMonitor.reset();
	}
	
	public final void mouseReleased( MouseEvent me ) {
		;
	}
    
}
