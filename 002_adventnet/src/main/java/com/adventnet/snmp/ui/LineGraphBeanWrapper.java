/*
 * A Swing panel that plots polled SNMP results as lines against whole seconds elapsed since setup
 * ran. Responses arrive through setResult(ResultEvent), which turns counters into per-poll deltas
 * and passes each column to a setResult(row, value) overload; those overloads widen the Y range,
 * move or stretch the X window, and call addPoint, which stores the sample in data[row], draws it
 * into the off-screen image dbuf and can append it to a log file. calculateGrid lays out the
 * title, labels, plot box and tick positions, drawGraph repaints everything from data into dbuf,
 * and updateComponent rebuilds dbuf on resize and copies it to the screen. Two X modes share these
 * fields: with timeSpan set, xMin/xMax/xDiffMax and maxX1 page the axis; otherwise
 * xMin1/xMax1/xDiffMax1 double or slide it. Mouse motion overlays a value legend, and a background
 * thread can replay a log file as though it were live polling.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ResultEvent;
import com.adventnet.snmp.beans.ResultListener;
import com.adventnet.snmp.snmp2.SnmpBitstring;
import com.adventnet.snmp.snmp2.SnmpCounter;
import com.adventnet.snmp.snmp2.SnmpCounter64;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * Acts as the result listener for a poller and as its own mouse listener; setup registers it for
 * mouse and motion events on itself.
 */
class LineGraphBeanWrapper  extends JPanel implements ResultListener ,MouseListener,MouseMotionListener {

    /**
     * wid and ht hold the size that dbuf was built for; updateComponent compares them with the
     * real size to decide whether to rebuild the image.
     */
    int wid=250,ht=250, prevwid=0,prevht=0;
    /**
     * Chooses the tick label format in getTimeStr; calculateGrid sets it from the span between
     * startTime and startTime plus xMax seconds.
     */
    byte labelType = (byte)0;
    /**
     * In timeSpan drawing, the gap in seconds between the last two drawn samples; samples at or
     * beyond xMax minus this gap are not drawn, and it stops updating once a timeout has been
     * seen.
     */
    double pollInt = 0;
    boolean isGraphResized=false;
    boolean isXRangeChanged=false;
    boolean isScrollBarEnabled=false;
    /**
     * timeSpan selects the paged X mode, storeValues turns on logging in addPoint, timeout is set
     * when a request returns no PDU, and novalue makes drawValuesLegend print "-" for a line.
     */
    boolean timeSpan=false, storeValues=false, timeout=false, novalue=false;
    
    /**
     * In timeSpan mode, samples taken this many seconds or more after startTime are dropped; 3600
     * is one hour. Set through setPollDuration.
     */
    int noOfValues=3600;
    /**
     * Left edge, in seconds, of the current page in timeSpan mode; a sample later than maxX1 +
     * xDiffMax moves it on by one page width.
     */
    int maxX1=0;

    boolean showErrorMessages=true;
    
    public void addMouseListener(MouseListener l){
	super.addMouseListener(l);
    }
    public void removeMouseListener(MouseListener l){
	super.removeMouseListener(l);
    }

    /**
     * YEAR and MONTH are only labelType values; the constants below also serve as xUnits values.
     */
    byte YEAR=(byte)1,MONTH=(byte)2;
    
    final byte DAY=(byte)3,HOUR=(byte)4,MINUTE=(byte)5,SECONDS=(byte)6,WEEK=(byte)7;

    /**
     * @serial
     */
    String Title= SnmpUtils.getString("Title");
    String getTitle() { 
	return Title; 
    }
    void setTitle(String t){ 
	Title=t; 
    }
    
    /**
     * @serial
     */
    boolean showTitle=true;
    boolean getShowtitle() { 
	return showTitle; 
    }
    void setShowtitle(boolean st) { 
	showTitle=st;
    }
    
    
    /**
     * @serial
     */
    String tfontName= SnmpUIUtils.getFont().getName();
    String getTfontname() { 
	return tfontName; 
    }
    void setTfontname(String fname) { 
	tfontName=fname; 
    }


        /**
     * @serial
     */
    String tfontStyle="BOLD";
    String getTfontstyle() { 
	return tfontStyle; 
    }
    void setTfontstyle(String fstyle) { 
	tfontStyle=fstyle; 
    }

    
    /**
     * @serial
     */
    int tfontSize=12;
    int getTfontsize() { 
	return tfontSize; 
    }
    void setTfontsize(int fsize) { 
	tfontSize=fsize; 
    }

    Font tfont=SnmpUIUtils.getFont();
    int titleX, titleY;
    
    private String[] fonts;
    private Toolkit toolkit;
    
    /**
     * @serial
     */
    Color bgColor=Color.black;
    Color getBgcolor() { 
	return bgColor; 
    }
    /**
     * drawGraph only redraws dbuf, so the new colour reaches the screen on the next paint.
     */
    void setBgcolor(Color c) { 
	bgColor=c; 
	drawGraph(); 
    }


    /**
     * @serial
     */
    Color fgColor=Color.yellow;
    Color getFgcolor() { 
	return fgColor; 
    }
    void setFgcolor(Color c) { 
	fgColor=c; 
	drawGraph(); 
    }

    /**
     * @serial
     */
    Color lineColor=Color.red;
    /**
     * Reads and writes lcolor, the same field used by getLcolor and setLcolor.
     */
    Color getLinecolor() { 
	return lcolor; 
    }
    void setLinecolor(Color c) { 
	lcolor=c; 
	drawGraph(); 
    }
    
    /**
     * @serial
     */
    String xLabel= SnmpUtils.getString("Time in seconds");
    String getXlabel() { 
	return xLabel; 
    }
    void setXlabel(String a) { 
	xLabel=a; 
    }
    
    boolean isAutoSetXLabel=true;
    void setAutoXlabel(boolean autosetx) {
	isAutoSetXLabel = autosetx;
    }
    
    boolean getAutoXlabel() {
	return isAutoSetXLabel;
    }
    
    /**
     * @serial
     */
    String yLabel="";
    String getYlabel() { 
	return yLabel; 
    }
    void setYlabel(String a) { 
	yLabel=a; 
    }
    
    
    /**
     * @serial
     */
    boolean showXLabel=true;
    boolean getShowxlabel() { 
	return showXLabel; 
    }
    void setShowxlabel(boolean s) { 
	showXLabel=s; 
    }
    
    
    /**
     * @serial
     */
    boolean showYLabel=false;
    boolean getShowylabel() { 
	return showYLabel; 
    }
    void setShowylabel(boolean s) { 
	showYLabel=s; 
    }
    
    
    /**
     * @serial
     */
    byte xUnits=(byte)0;
    byte getXunits() { 
	return xUnits; 
    }
    /**
     * Recomputes xMax as xMark ticks of one unit each; with xMark 5 and MINUTE, xMax becomes 5*60
     * = 300 seconds. A unit outside the five handled values leaves xMax unchanged.
     */
    void setXunits(byte s) { 
	xUnits=s; 
	if(xUnits==SECONDS){
	    xMax= xMark;
	}else if(xUnits==MINUTE){
	    xMax=xMark*60;
	}else if(xUnits==HOUR){
	    xMax=xMark*60*60;
	}else if(xUnits==DAY){
	    xMax=xMark*60*60*24;
	}
	else if(xUnits==WEEK){
	    xMax=xMark*60*60*24*7;
	}
    }
    

    /**
     * @serial
     */
    String yUnits="";
    String getYunits() { 
	return yUnits; 
    }
    void setYunits(String s) { 
	yUnits=s; 
    }
    

    /**
     * @serial
     */
    String lfontName= SnmpUIUtils.getFont().getName();
    String getLfontname() { 
	return lfontName; 
    }
    void setLfontname(String fname) { 
	lfontName=fname; 
    }
    
    /**
     * @serial
     */
    String lfontStyle="PLAIN";
    String getLfontstyle() { 
	return lfontStyle; 
    }
    void setLfontstyle(String fstyle) { 
	lfontStyle=fstyle; 
    }


    /**
     * @serial
     */
    int lfontSize= 10;
    int getLfontsize() { 
	return lfontSize; 
    }
    void setLfontsize(int fsize) { 
	lfontSize=fsize; 
    }
    
    Font lfont= SnmpUIUtils.getFont();
    int xLabelx,xLabely;
    int yLabelx,yLabely, yLabelWid,labelHt;
    
    /**
     * @serial
     */
    int xMax=300;
    int xMax1=300;
    /**
     * Returns the end of whichever X mode is active.
     */
    int getXmax() { 
	if(timeSpan){
	    return xMax; 
	}
	return xMax1;
    }
    /**
     * Non-positive values are ignored. The value is applied through setXscale and then compared
     * with products of xMark to choose xUnits; with xMark 5, 60 selects SECONDS and 3600 selects
     * MINUTE. The tests run in sequence, so if several match the last wins, and a value matching
     * none keeps the current xUnits.
     */
    void setXmax(int a) {
	if(a<=0){
	    int defaultMax=300;
	    return;
	}
	setXscale(a);
	if(a==(xMark*60*60*60*24*7/5)){
	    xUnits=WEEK;
	}
	if(a==(xMark*60*60*60*24/5)){
	    xUnits=DAY;
	}
	if(a==(xMark*60*60*60/5)){
	    xUnits=HOUR;
	}
	if(a==(xMark*60*60/5)){
	    xUnits=MINUTE;
	}
	if(a==(xMark*60/5)){
	    xUnits=SECONDS;
	}
    }
    

    
    /**
     * @serial
     */
    int getXscale() { 
	if(timeSpan){
	    return xDiffMax; 
	}
	return xMax1;
    }
    /**
     * In timeSpan mode sets the page width, ignoring non-positive values: before any page scroll
     * it also becomes xMax, afterwards isXRangeChanged makes the next sample realign maxX1. In the
     * other mode it sets xMax1 directly. Either way, once dbuf's Graphics exists the grid is
     * recomputed and the image redrawn.
     */
    void setXscale(int a) {
	if(timeSpan){
	    if(a<=0) return; 
	    xDiffMax=a;
	    if(!isScrollBarEnabled){
		xMax=xDiffMax;
	    }else{
		isXRangeChanged=true;
	    }
	    if(graph != null) {
		calculateGrid();
		drawGraph();
		repaint();
	    }
	}else{
	    xMax1=a;
	    if(graph != null) {
		calculateGrid();
		drawGraph();
		repaint();
	    }
	}
    }
    
    /**
     * @serial
     */

    int xMin=0;
    int xMin1=0;
    
    int getXmin() { 
	if(timeSpan){
	    return xMin; 
	}
	return xMin1;
    }
    /**
     * A negative value resets xMin1 to 0 in either mode and leaves xMin untouched.
     */
    void setXmin(int a) { 
	if(a<0){ 
	    int a1=0;
	    xMin1=0;
	    return;
	}

	if(timeSpan){
	    xMin=a; 
	}else xMin1=a;

    }
    
    /**
     * @serial
     */
    boolean absTime=true;
    boolean getAbstime() { 
	return absTime; 
    }
    void setAbstime(boolean a) { 
	absTime=a; 
    }
    
    /**
     * @serial
     */
    int xDiffMax=300;
    int xDiffMax1=300;
    int getXdiffmax() { 
	if(timeSpan){
	    return xDiffMax; 
	}
	return xDiffMax1;
    }
    /**
     * In the non-timeSpan mode any value is stored, and zero or less turns off the sliding window
     * in the setResult overloads; in timeSpan mode only positive values are taken.
     */
    void setXdiffmax(int a) {
	if(!timeSpan){
	    xDiffMax1=a; 
	}else{
	    if(a>0) xDiffMax=a; 
	}
    }
    

    /**
     * @serial
     */
    long yMax=10;
    long getYmax() { 
	return yMax; 
    }
    void setYmax(long a) {
	// A non-positive maximum restores the default of 10 rather than being rejected.
	if(a<=0) {
	    yMax=10;
	    return;
	}
	yMax=a;
    }

    /**
     *@serial
     */
    double yBigMin=0;
    /**
     * Y range for samples taken as BigInteger; getY and drawGraph use the long range yMin/yMax
     * only while yBigMax is below yMax, and this range otherwise.
     */
    double yBigMax =10;

    BigInteger getYmaxAsBigInt(){
	// BigDecimal.toBigInteger drops the fraction, so 12.5 gives 12.
	BigInteger bigInt = new BigDecimal(yBigMax).toBigInteger();
	return bigInt;
    }
    
    void setYmaxAsBigInt(BigInteger value){
	// Stored as a double, so integers above 2^53 lose their low digits.
	yBigMax=value.doubleValue();
    }


    BigInteger getYminAsBigInt(){
	BigInteger bigInt = new BigDecimal(yBigMin).toBigInteger();
	return bigInt;
    }


    void setYminAsBigInt(BigInteger value){
	yBigMin=value.doubleValue();
    }
    
    /**
     * @serial
     */
    long yMin=0;
    long getYmin() { 
	return yMin; 
    }
    void setYmin(long a) { 
	yMin=a; 
    }
    
    
    /**
     * Pixel bounds of the plot box set by calculateGrid: x0 and xEnd are its left and right edges,
     * y0 its top and yEnd its bottom.
     */
    int x0=0,y0=0,xEnd=0,yEnd=0;
    
    /**
     * @serial
     */
    boolean timeAvg=false;

    boolean getTimeavg() { 
	return isTimeavg(); 
    }

    boolean isTimeavg() {return timeAvg;}
    void setTimeavg(boolean a) { 
	timeAvg=a; 
    }
    


    
    /**
     * @serial
     */
    int xGrid=5;
    int getXgrid() { 
	return xGrid; 
    }
    /**
     * Negative counts are ignored; zero gives no vertical grid lines.
     */
    void setXgrid(int a) { 
	if(a>=0) xGrid=a; 
    }
    
    /**
     * @serial
     */
    int yGrid=5;
    /**
     * Pixel positions of the grid lines, filled by calculateGrid.
     */
    int[] xGrids,yGrids;
    int getYgrid() { 
	return yGrid; 
    }
    void setYgrid(int a) { 
	if(a>=0) yGrid=a; 
    }
    
    /**
     * @serial
     */
    int xMark=5;
    int getXmark() { 
	return xMark; 
    }
    void setXmark(int a) { 
	if(a>=0) xMark=a; 
    }
    
    /**
     * @serial
     */
    int yMark=5;
    /**
     * Pixel positions of the tick marks, filled by calculateGrid.
     */
    int[] xMarks,yMarks;
    int getYmark() { 
	return yMark; 
    }
    void setYmark(int a) { 
	if(a>=0) yMark=a; 
    }
    
    int xMarkOff=15;
    int yMarkOff=30;
    /**
     * markLen is the tick length in pixels and dotRad the radius of the dot drawn at each sample.
     */
    int markLen=5,dotRad=2;
    /**
     * Widest Y scale label measured so far; it only grows, so the left margin never shrinks when
     * labels get shorter.
     */
    int maxScaleYWid=0;
    

    /**
     * One Vector per plotted line, each element a double[]{seconds since startTime, y}. The array
     * itself is the lock that addPoint and drawGraph take around adding and reading samples.
     */
    Vector[] data=null;
    void setDataSize(int s){
	// The array is reused when long enough, but each Vector below s is replaced, so samples
	// already held for those lines are discarded.
	if(data==null||data.length<s)data=new Vector[s];
	for(int i=0;i<s;i++){
	    data[i]=new Vector();
	}
    }

    /**
     * Once setLineLabels has run, log rows name each value by its label from olabels instead of by
     * its line index.
     */
    private boolean isLineLabel = false;
    String[] olabels=null;
    /**
     * @serial
     */
    String lineLabels= "";
    String getLineLabels() { 
	return lineLabels; 
    }
    void setLineLabels(String a) { 
	isLineLabel = true;
	lineLabels=a; 
	// Labels are split on spaces and '|', so "in|out" gives two labels and no label can contain a
	// space; an empty string gives none.
	StringTokenizer st= new StringTokenizer(lineLabels," |");
	int a1 =st.countTokens();
	olabels= new String[a1];
	for(int i=0;i<a1;i++){
	    olabels[i]=st.nextToken();
	}
    }
    
    /**
     * @serial
     */
    Color lcolor=Color.red;
    Color getLcolor() { 
	return lcolor; 
    }
    void setLcolor(Color c) { 
	lcolor=c; 
	drawGraph();
    }
    
    /**
     * Palette used when more than one line is plotted: line i takes lineColors[i % length], so a
     * ninth line reuses red. A single line uses lcolor instead.
     */
    Color[] lineColors = {
	Color.red,
	Color.green,
	Color.blue,
	Color.yellow,
	Color.cyan,
	Color.pink,
	Color.orange,
	Color.magenta
    };
    int c_index = 0 ;
    
    /**
     * @serial
     */
    String linecolors= "";
    String getLinecolors() { 
	return linecolors; 
    }
    void setLinecolors(String a) {
	linecolors=a;
	drawGraph();
    }
    
    Color[] getLineColors() { 
	return lineColors; 
    }
    void setLineColors(Color[] a){
	lineColors=a;
	drawGraph();
    }

    /**
     * @serial
     */
    boolean absoluteCounters=false;

    /**
     * @return absoluteCounters
     */
    boolean getAbsoluteCounters() { 
	return absoluteCounters; 
    }

    /**
     * @param a 
     */
    void setAbsoluteCounters(boolean a) { 
	absoluteCounters = a; 
    }

    /**
     * check makes an unplottable value be reported only once until setValues sets it again;
     * counter64Test, once a Counter64 has been seen, silences the string error.
     */
    boolean check = true;
    boolean counter64Test=false;

    public void setStringResult(String result){
	// Reports a string result once per arming of check; nothing is plotted.
	if (check) {
	    if(counter64Test){
		return;
	    }
        if(showErrorMessages){
	    Utils.err(SnmpUtils.getString("LineGraphBean Error: cannot plot string value ")+" "+result);
		}
	    check = false;
   	}
    }	

    public void setNumericResult(long result){
        // With absoluteCounters on and the first variable of the last received PDU a SnmpCounter,
        // plots that variable's own value from the PDU instead of result; otherwise plots result
        // as given.
        if(absoluteCounters){
            if(pdu!=null){
               SnmpVar sv = (SnmpVar)(pdu.getVariable(0));
               if(sv instanceof SnmpCounter){
                   setResult(((Long)sv.toValue()).longValue());
               }else setResult(result);
            }else setResult(result);
        }else setResult(result);
	
    }
    /**
     * Previous raw value per column for delta computation; -1 marks a column with no earlier
     * sample. lastValue plays the same role for the single-binding Counter64 path.
     */
    BigInteger[] lastValues = null;
    BigInteger[] values = null;
    
    BigInteger lastValue = new BigInteger("-1");
    
    private SnmpPDU pdu = null;
    
    /**
     * Failed responses are reported, with a missing PDU counted as a timeout, and nothing is
     * plotted. Otherwise counters become deltas and each plottable column goes to a row overload;
     * any exception reports the value and drops it.
     */
    public void setResult(ResultEvent rs){
	try{
	    pdu = (SnmpPDU) rs.getResponse();
	    if (!rs.isSuccess()){
		if (pdu == null) {
		    timeout = true;
		    if(showErrorMessages){
			Utils.err(SnmpUtils.getString("Request timed out"));
			}
		}else {
		    if(showErrorMessages){
			Utils.err(rs.getErrorString());
			}
		}
		return;
	    }
            values = rs.getNumericValuesAsBigInt();
	    String stringvalues[] = rs.getStringValues();
	    StringBuffer sb=new StringBuffer("");
	    SnmpVar va=pdu.getVariable(0);
	    // counter64Test is never cleared, so it stays set for all later responses.
	    if(va instanceof SnmpCounter64){
		counter64Test = true;
	    }
	    if(values.length > 1 || counter64Test){
	    }else{
		// Returns without plotting when the response has a single value and no Counter64 has been
		// seen.
		return;
	    }
            // Single Counter64 binding: without absoluteCounters the delta is taken against
            // lastValue; when the counter went down it wrapped, so delta = largest 64-bit counter
            // value - last + new + 1, e.g. last one below that maximum and new 3 gives 5.
            if(counter64Test&&pdu.getVariableBindings().size()==1){
		BigInteger b = ((SnmpCounter64)va).toBigInteger();
		if(!absoluteCounters){
		    BigInteger lastValuep=lastValue;
                    lastValue=b;
                    BigInteger b1=null;
                    if(b.compareTo(lastValuep)==-1){
                        b1=new BigInteger("18446744073709551615");
                        b1=b1.add(b);
                        b1=b1.subtract(lastValuep);
			b1=b1.add(BigInteger.ONE);
                    }else b1=b.subtract(lastValuep);
		    // On the first sample lastValue was -1, so the sample only primes lastValue and is not
		    // plotted.
		    if(lastValuep.intValue()==-1)return;
                    setResult(b1);
		}else setResult(b);
                return;
            }

	    // data, and lastValues when deltas are in use, are rebuilt only when a response has more
	    // columns than before; rebuilding discards every stored sample.
	    if(data==null||data.length<values.length){
		
		data=new Vector[values.length];
		for(int i=0;i<values.length;i++){
		    data[i]=new Vector();
		}
		if(!absoluteCounters){
		    lastValues = new BigInteger[values.length];
		    for(int i = 0; i< values.length; i++){
			lastValues[i]= new BigInteger("-1");
		    }
		}
	    }
	    boolean isError = false;
	    for (int i = 0; i < values.length; i++){
		boolean isString = false; //we shouldn't plot snmpstrings and oids
		SnmpVar v = pdu.getVariable(i);
		if ((v instanceof SnmpString)||(v instanceof SnmpOID)||
		    (v instanceof SnmpBitstring) ||(v instanceof SnmpNull)){
		    isString = true;
		}
                // Counter columns become deltas with wraparound; for a 32-bit counter going from
                // 4294967290 to 5 the delta is 4294967295 + 5 - 4294967290 + 1 = 11. A column's
                // first sample only primes lastValues and is skipped.
                if(((v instanceof SnmpCounter)||(v instanceof SnmpCounter64))&&!absoluteCounters){
                    BigInteger lastValuep=lastValues[i];
                    lastValues[i]=values[i];
                    if(values[i].compareTo(lastValuep)==-1){
                        BigInteger b1 = null;
                        if(v instanceof SnmpCounter){
                            b1=new BigInteger("4294967295");
                        }else if(v instanceof SnmpCounter64){
                            b1=new BigInteger("18446744073709551615");
                        }
                        b1=b1.add(values[i]);
                        b1=b1.subtract(lastValuep);
			b1=b1.add(BigInteger.ONE);
                        values[i]=b1;
                    }else values[i]=values[i].subtract(lastValuep);
		    if(lastValuep.intValue()==-1)continue;
                }
		// Counter64 columns keep full precision through the BigInteger overload and the
		// yBigMin/yBigMax range; other types are cut to long and use yMin/yMax.
		if(!isString){
                    if(v instanceof SnmpCounter64){
                        setResult(i,values[i]);
                    }else setResult(i,values[i].longValue());
		}else if (check) {
		    isError = true;
		    sb.append(pdu.getObjectID (i) + "   : " + stringvalues[i] + "\n");
		}
	    }
	    if (check && isError) {
		if(showErrorMessages){
                    Utils.err(SnmpUtils.getString("LineGraphBean Error: cannot plot these values ")+"\n"+sb);
		}                 
		
		check = false;
	    }
	} catch (Exception e){
	    if(showErrorMessages){
		Utils.err(SnmpUtils.getString("LineGraphBean Error: cannot plot value. ")+" "+e);
	    }
        }
    }

    void restartGraph(){
	// setup resets the ranges and the start time and replaces data with one empty line, so the
	// graph starts over from zero seconds.
	setup();
	repaint();
    }

    boolean inComp=false;
    public void mouseEntered(MouseEvent e){
	inComp=true;
    }

    public void mouseMoved(MouseEvent e){
	
	if(inComp){
	    // Draws the legend straight onto the component's Graphics while the pointer is inside,
	    // without a full repaint.
	    drawValuesLegend(e.getX(),e.getY(),getGraphics());
	}
    }
    public void mouseDragged(MouseEvent e){
    }

    public void mouseClicked(MouseEvent e){
    }

    public void mouseExited(MouseEvent e){
	inComp=false;
	// Closing the legend and repainting puts back the plain image without the cursor line and box.
	valuesLegendOpen=false;
	repaint();
    }

    public void mousePressed(MouseEvent e){
	inComp=true;

    }
    public void mouseReleased(MouseEvent e){
    }


    /**
     * Re-parses the line labels, recomputes the grid and re-arms check. With logging on,
     * FileWriter truncates or creates the log file and writes a header of an X column followed by
     * one label/value column pair per label.
     */
    void setValues(){
	StringTokenizer st= new StringTokenizer(lineLabels," |");
	int a1 =st.countTokens();
	olabels= new String[a1];
	for(int i=0;i<a1;i++){
	    olabels[i]=st.nextToken();
	}
	if(graph != null) {
	    calculateGrid();
	}
	check = true;
	if (storeValues) {
	    try {
		String tempgraphFile = getLogFileName();
		os = new BufferedWriter(new FileWriter(tempgraphFile));
		// the header
		String olst = new String(SnmpUtils.getString("OID LABEL"));
		String xlst = new String(SnmpUtils.getString("Xval"));
		String ylst = new String(SnmpUtils.getString("Poll.Val"));
		// StaticPolling skips lines whose first character is '#', which keeps the header out of a
		// replay.
		os.write('#'); // Don't delete this. It is required for giving file header
		os.write(xlst);
		for(int i1=0;i1<olabels.length;i1++){
		    try {
			os.write(olst);
			os.write('\t');
			os.write(ylst);
			os.write('\t');
		    } catch (Exception e){ 
			logErrorMessage(SnmpUtils.getString("Error :")+ " "+e);
		    }
		}
		os.write('\n');
	    } catch(Exception e){ 
		logErrorMessage(SnmpUtils.getString("Error : ")+" "+e);
	    }
	}
    }
    
    /**
     * dbuf is the off-screen image of the whole graph and graph its Graphics; graph stays null
     * until the first paint, which is why most drawing methods check it.
     */
    Image dbuf=null;
    Graphics graph=null;
    Graphics graph1=null;


    Date date;

    public LineGraphBeanWrapper() {
	setup();
    }
    public LineGraphBeanWrapper(int a ,int b) {
	// The size is set before setup so the first paint already matches it.
	this.resize(a,b);
	setup();
    }
    
    /**
     * Epoch milliseconds when setup last ran; every x value is whole seconds since this moment.
     */
    long startTime=0;
    Vector line1=null;

    void setup() {
	yMax=10;
	xMax=300;
	xMax1=300;
	line1=new Vector();
	data=new Vector[1];
	data[0]=line1;
	date = new Date();
	startTime=date.getTime();
	addMouseMotionListener(this);
	addMouseListener(this);
    }
    

    /**
     * prevTime is the time in seconds of the previous sample for timeAvg, -1 before the first;
     * noofpages counts pages in timeSpan mode as cTime/xDiffMax + 1.
     */
    int prevTime=-1;
    int noofpages=1;
    public void setResult(long y){
	date = new Date();
	int cTime = (int)(date.getTime()-startTime)/1000;
	double outY=(double)y;
	
	int diff=1;
	if(timeAvg){
	    if(prevTime>=0){
		diff=cTime-prevTime;
		if(diff==0)diff=1;
		outY /=(double)diff;
		diff=cTime-prevTime;
	    }else outY /=(double)cTime;
	    prevTime=cTime;
	}
	
	double[] xa={(double)cTime,outY};
	long outY1=(long)outY;
	
	// In timeSpan mode, samples at or after noOfValues seconds are dropped. A value above yMax
	// sets yMax to value + value/4 rounded up to a multiple of 10, e.g. 37 gives 46 and then 50; a
	// value below yMin moves yMin down likewise, e.g. -13 gives -16 and then -20.
	if(timeSpan){
	    if(cTime<noOfValues){
		if(outY1>yMax||cTime>(maxX1+xDiffMax)||outY1<yMin){
		    if(outY1>yMax){
			yMax=outY1+(outY1/4);
			if(yMax%10!=0) yMax += 10-(yMax%10);
		    }
		    if(outY1<yMin){
			yMin=outY1+(outY1/4);
			if(yMin%10!=0) yMin += -10-(yMin%10);
		    }
		    // Passing the current page end moves to the next page, marks scrolling active and
		    // widens the panel by one pixel through setSize.
		    if(cTime>(maxX1+xDiffMax)){
			isScrollBarEnabled=true;
			isGraphResized=true;
			noofpages=(cTime/xDiffMax)+1;
			maxX1=maxX1+xDiffMax;
			wid=wid+1;
			setSize(wid,ht);
		    }else{
			// After setXscale changed the page width while scrolling, maxX1 is snapped down to a
			// multiple of the new width, e.g. 700 with width 300 becomes 600.
			if(isXRangeChanged){
			    isGraphResized=true;
			    noofpages=(cTime/xDiffMax)+1;
			    maxX1=(maxX1/xDiffMax)*xDiffMax;
			    wid=wid+1;
			    setSize(wid,ht);
			    isXRangeChanged = false;
			}
		    }
		    
		    if(graph != null) {
			calculateGrid();
		    }
		    repaint();
		}
		
		addPoint(0,xa);
	    }
	}else{
	    // Non-paged mode: while cTime is past xMax1 the window doubles, e.g. 0–300 becomes 0–600.
	    // When that exceeds a positive xDiffMax1 it slides instead: from 0–600 with limit 300,
	    // xMin1 = 150 and xMax1 = 450; if scrolling was active it jumps to xMin/xMax and clears
	    // the flag.
	    timeSpan=false;
	    if(outY1>yMax||cTime>xMax1||outY1<yMin){
		if(outY1>yMax){
		    yMax=outY1+(outY1/4);
		    if(yMax%10!=0) yMax += 10-(yMax%10);
		}
		if(outY1<yMin){
		    yMin=outY1+(outY1/4);
		    if(yMin%10!=0) yMin += -10-(yMin%10);
		}
		
		while(cTime>xMax1){
		    xMax1+=(xMax1-xMin1);
		    if(xDiffMax1>0&&(xMax1-xMin1) > xDiffMax1 ){
			if(isScrollBarEnabled){
			    xMax1=xMax;
			    xMin1 = xMin;
			    isScrollBarEnabled=false;
			}else{
			    xMin1=xMin1+xDiffMax1/2;
			    xMax1 = xMin1+xDiffMax1;
			}
			// Samples now left of xMin1 are removed from the front of every line, which keeps each
			// Vector bounded to the visible window.
			for(int i=0;i<data.length;i++){
			    while(true){
				if((data[i].size()>0)&&(((double[])(data[i].firstElement()))[0]<xMin1)){
				    data[i].removeElementAt(0);
				}else break; 
			    }
			}
		    }
		}
		if(graph != null) {
		    calculateGrid();
		}
		repaint();
	    }
	    addPoint(0,xa);
	}
    }

    public void setResult(BigInteger y){
	setResult(0,y);
    }

    /**
     * BigInteger counterpart of setResult(int,long), working in double on the yBigMin/yBigMax
     * range. With timeAvg, a first sample at cTime 0 is left undivided.
     */
    public void setResult(int row,BigInteger y){
	date = new Date();
	int cTime = (int)(date.getTime()-startTime)/1000;
	double outY=y.doubleValue();
	
	int diff=1;
	if(timeAvg){
	    if(prevTime>=0){
		diff=cTime-prevTime;
		if(diff==0)diff=1;
		outY /=(double)diff;
		diff=cTime-prevTime;
	    }else if(cTime>0) outY /=(double)cTime;
	    // prevTime advances only after the last row, so all columns of one response share the same
	    // divisor.
	    if(row==data.length-1)prevTime=cTime;
	}
	
	double[] xa={(double)cTime,outY};
	
	if(timeSpan){
	    if(cTime<noOfValues){
		if(outY>yBigMax||cTime>(maxX1+xDiffMax)||outY<yBigMin){
		    if(outY>yBigMax){
			yBigMax=outY+(outY/4);
			if(yBigMax%10!=0) yBigMax += 10-(yBigMax%10);
		    }
		    if(outY<yBigMin){
			yBigMin=outY+(outY/4);
			if(yBigMin%10!=0) yBigMin += -10-(yBigMin%10);
		    }
		    if(cTime>(maxX1+xDiffMax)){
			isScrollBarEnabled=true;
			isGraphResized=true;
			noofpages=(cTime/xDiffMax)+1;
			maxX1=maxX1+xDiffMax;
			wid=wid+1;
			setSize(wid,ht);
		    }else{
			if(isXRangeChanged){
			    isGraphResized=true;
			    noofpages=(cTime/xDiffMax)+1;
			    maxX1=(maxX1/xDiffMax)*xDiffMax;
			    wid=wid+1;
			    setSize(wid,ht);
			    isXRangeChanged = false;
			}
		    }
		    
		    if(graph != null) {
			calculateGrid();
		    }
		    repaint();
		}
		addPoint(row,xa);
	    }
	}else{
	    timeSpan=false;
	    if(outY>yBigMax||cTime>xMax1||outY<yBigMin){
		if(outY>yBigMax){
		    yBigMax=outY+(outY/4);
		    if(yBigMax%10!=0) yBigMax += 10-(yBigMax%10);
		}
		if(outY<yBigMin){
		    yBigMin=outY+(outY/4);
		    if(yBigMin%10!=0) yBigMin += -10-(yBigMin%10);
		}
		
		while(cTime>xMax1){
		    xMax1+=(xMax1-xMin1);
		    if(xDiffMax1>0&&(xMax1-xMin1) > xDiffMax1 ){
			if(isScrollBarEnabled){
			    xMax1=xMax;
			    xMin1 = xMin;
			    isScrollBarEnabled=false;
			}else{
			    xMin1=xMin1+xDiffMax1/2;
			    xMax1 = xMin1+xDiffMax1;
			}
			for(int i=0;i<data.length;i++){
			    while(true){
				if((data[i].size()>0)&&(((double[])(data[i].firstElement()))[0]<xMin1)){
				    data[i].removeElementAt(0);
				}else break; 
			    }
			}
		    }
		}
		if(graph != null) {
		    calculateGrid();
		}
		repaint();
	    }
	    addPoint(row,xa);
	}
    }

    /**
     * Lays out the plot from fonts and size. The title is centred with baseline titleY and the box
     * top y0 sits 3 pixels below it; yEnd leaves room for ticks, tick labels and the X label, e.g.
     * ht 250, labelHt 13, markLen 5 gives 250-5-26-5 = 214. x0 leaves room for the Y label and the
     * widest scale label, and xEnd for the widest line label.
     */
    void calculateGrid(){
	if(graph == null) return;
	
	if(showTitle){
	    tfont= new Font(tfontName, getStyleNo(tfontStyle), tfontSize);
	    graph.setFont(tfont);
	    FontMetrics ftm=graph.getFontMetrics();
	    titleX=wid/2-(ftm.stringWidth(Title)/2);
	    titleY=2+(ftm.getHeight());
	}else titleY=2;


	lfont= new Font(lfontName, getStyleNo(lfontStyle), lfontSize);
	if(lfont != null) graph.setFont(lfont);
	FontMetrics ftm=graph.getFontMetrics(),ftm1=graph.getFontMetrics();
	
	int lineLabelWid=0;
	if(olabels!=null){
	    for(int i=0;i<olabels.length;i++){
		if(olabels[i]!=null){
		    int t;
		    if((t=ftm.stringWidth(olabels[i]))>lineLabelWid)lineLabelWid=t;
		}
	    }
	}
	
	labelHt=ftm.getHeight();
	
	//pick better Label Width
	if(showXLabel){
	    // The X label is centred horizontally with its baseline 3 pixels above the bottom edge.
	    xLabelx=wid/2-(ftm.stringWidth(xLabel)/2);
	    xLabely=ht-3;
	}else {
	    xLabelx=wid/2;
	    xLabelx=ht;
	}
	

	
	yLabelx=3;
	yLabely=ht/2;
	
	if(showYLabel) yLabelWid=ftm1.stringWidth(yLabel);
	else  yLabelWid=0;
	

	xGrids= new int[xGrid];
	yGrids= new int[yGrid];
	xMarks= new int[xMark];
	yMarks= new int[yMark];
	// labelType follows the coarsest calendar field that differs between startTime and startTime
	// plus xMax seconds, with WEEK units forcing WEEK; if none differ it keeps its earlier value.
	Date startDate=new Date(startTime);
	Date endDate=new Date(startTime+(1000L*xMax));
	if(xUnits==WEEK) {
	    labelType=WEEK;
	    if(isAutoSetXLabel) xLabel=getXlabel();
	} else if(endDate.getYear()-startDate.getYear()!=0){
	    labelType=YEAR;
	    if(isAutoSetXLabel) xLabel=getXlabel();
	} else if(endDate.getMonth()-startDate.getMonth()!=0){
	    labelType=MONTH;
	    if(isAutoSetXLabel) xLabel=getXlabel();
	} else if(endDate.getDate()-startDate.getDate()!=0){
	    labelType=DAY;
	    if(isAutoSetXLabel) xLabel=getXlabel();
	} else if(endDate.getHours()-startDate.getHours()!=0){
	    labelType=HOUR;
	    if(isAutoSetXLabel) xLabel=getXlabel();
      	} else if(endDate.getMinutes()-startDate.getMinutes()!=0){
	    labelType=MINUTE;
	    if(isAutoSetXLabel) xLabel=getXlabel();
	} else if(endDate.getSeconds()-startDate.getSeconds()!=0){
	    labelType=SECONDS;
	    if(isAutoSetXLabel) xLabel=getXlabel();
	}
      	y0=titleY+3;
	if(showXLabel){
	    yEnd=ht-markLen-2*labelHt-5;
	} else{
	    yEnd=ht-markLen-labelHt-5;
	}
	// Lines are spaced evenly from yEnd upward with integer division; for yEnd 214, y0 20 and 5
	// lines, i=1 gives 214 + (-194)/5 = 176. The top edge is the box outline itself.
	for(int i=0;i<yGrids.length;i++){
	    yGrids[i]=yEnd+i*(y0-yEnd)/yGrid;
	}
	
	for (int j=0;j<yMarks.length;j++){
	    yMarks[j]=yEnd+j*(y0-yEnd)/yMark;
	}
	
	// Scale widths are measured on whichever Y range getY uses, so margins match the labels
	// drawGraph prints.
	if(yBigMax < yMax){
	    for(int i=1;i<yMarks.length;i++){
		int ww;
		ww=ftm1.stringWidth(new Float(yMin+i*(float)(yMax-yMin)/yMark).toString());
		if(ww>maxScaleYWid)maxScaleYWid=ww;
	    }
	}
	else{
	    for(int i=1;i<yMarks.length;i++){
		int ww;
		ww=ftm1.stringWidth(new Double(yBigMin+i*(yBigMax-yBigMin)/yMark).toString());
		if(ww>maxScaleYWid)maxScaleYWid=ww;
	    }
	}
	x0=yLabelx+yLabelWid+2+maxScaleYWid+markLen;
	xEnd=wid-5-lineLabelWid;
	for(int i=0;i<xGrids.length;i++){
	    xGrids[i]=x0+i*(xEnd-x0)/xGrid;
	}
	for (int j=0;j<xMarks.length;j++){
	    xMarks[j]=x0+j*(xEnd-x0)/xMark;
	}
    }
    
    /**
     * calculateGrid and drawGraph rebuild both fonts from the name, style and size fields, so
     * fonts set here are replaced on the next layout or draw.
     */
    void setFont(Font tfont,Font lfont){
	this.tfont=tfont;
	this.lfont=lfont;
    }
    
    public void paintComponent(Graphics g){
	//For swing, we call the updateComponent method.
	updateComponent(g);
    }

    /**
     * When the size matches wid and ht, dbuf is created lazily, fully redrawn and copied, and an
     * open legend is redrawn at the last mouse position. Otherwise the new size is adopted; below
     * 100 pixels on either side it resizes up, e.g. 80×150 to 100×150, and repaints instead of
     * drawing.
     */
    public void updateComponent(Graphics g) {
	if(wid==this.size().width&&ht==this.size().height){
	    if(dbuf==null) {
		dbuf=createImage(wid,ht);
		graph=dbuf.getGraphics();
		if(graph != null) {
		    calculateGrid();
		}
	    }
	    if(graph != null){
		drawGraph();
	    }
	    g.drawImage(dbuf,0,0,this);
	    if(valuesLegendOpen){
		drawValuesLegend(lastx,lasty,g);
	    }
	}
	else{
	    wid=this.size().width;
	    ht=this.size().height;
	    if(wid<100||ht<100){
		if(wid<100&&ht>=100){
		    this.resize(100,ht);
		}else if(wid>=100&&ht<100){
		    this.resize(wid,100);
		}else{
		    this.resize(100,100);
		}
		repaint();
		return;
	    }
	    dbuf=createImage(wid,ht);
	    graph=dbuf.getGraphics();
	    // Dropping dbuf2 makes drawValuesLegend create its image again at the new size.
	    dbuf2=null;
	    if(graph != null){
		calculateGrid();
		drawGraph();
	    }
	    g.drawImage(dbuf,0,0,this);
	    repaint();
	}
    }
    
    
    /**
     * Draws the whole graph into dbuf: background, frame, title, labels, box, grid, ticks with
     * labels, line labels, then each line from data.
     */
    void drawGraph(){
	if(graph == null) return;
	
	graph.setColor(bgColor);
	graph.fillRect(0,0,wid,ht);
	graph.setColor(fgColor);

	graph.draw3DRect(1,1,this.size().width-3,this.size().height-3,true);

	graph.setColor(fgColor);

	tfont= new Font(tfontName, getStyleNo(tfontStyle), tfontSize);
	graph.setFont(tfont);
	if(showTitle) graph.drawString(Title,titleX,titleY);

	lfont= new Font(lfontName, getStyleNo(lfontStyle), lfontSize);
	
	
	graph.setFont(lfont);
	if(showXLabel) graph.drawString(xLabel,xLabelx,xLabely);
	if(showYLabel) graph.drawString(yLabel,yLabelx,yLabely);
	
	graph.drawLine(x0,yEnd,xEnd,yEnd);
	graph.drawLine(x0,yEnd,x0,y0);
	graph.drawLine(xEnd,yEnd,xEnd,y0);
	graph.drawLine(x0,y0,xEnd,y0);
	

	graph.setColor(fgColor);
      	for(int i=0;i<xGrids.length;i++){
	    graph.drawLine(xGrids[i],yEnd,xGrids[i],y0);
	}
      	for(int i=0;i<yGrids.length;i++){
	    graph.drawLine(x0,yGrids[i],xEnd,yGrids[i]);
	}
	
	// X tick labels show seconds since start, or with absTime the clock time of startTime plus
	// those seconds, using the active mode's range.
	if(timeSpan){
	    for (int i=0;i<xMarks.length;i++){
		graph.drawLine(xMarks[i],yEnd,xMarks[i],yEnd+markLen);
		String xmarkStr=new Float(xMin+i*(float)(xMax-xMin)/xMark).toString();
		if(absTime) xmarkStr=getTimeStr(startTime+((long)1000*(xMin+(i*(xMax-xMin)/xMark))));
		graph.drawString(xmarkStr,xMarks[i]+2,yEnd+labelHt+markLen);
	    }
	}else{
	    for (int i=0;i<xMarks.length;i++){
		graph.drawLine(xMarks[i],yEnd,xMarks[i],yEnd+markLen);
		String xmarkStr1=new Float(xMin1+i*(float)(xMax1-xMin1)/xMark).toString();
		if(absTime) xmarkStr1=getTimeStr(startTime+((long)1000*(xMin1+(i*(xMax1-xMin1)/xMark))));
		graph.drawString(xmarkStr1,xMarks[i]+2,yEnd+labelHt+markLen);
	    }
	}
	
	// Y ticks are labelled from the bottom up; the loop stops one step short of the top value.
	if(yBigMax < yMax){
	    for (int i=0;i<yMarks.length;i++){
		
		graph.drawLine(x0,yMarks[i],x0-markLen,yMarks[i]);
		Float scaleValue= new Float(yMin+i*(float)(yMax-yMin)/yMark);
		
		graph.drawString(scaleValue.toString(),yLabelx+yLabelWid+2,yMarks[i]);
	    }
	}
	else{
	    for (int i=0;i<yMarks.length;i++){
		graph.drawLine(x0,yMarks[i],x0-markLen,yMarks[i]);
		Double scaleValue= new Double(yBigMin+i*(yBigMax-yBigMin)/yMark);
		graph.drawString(scaleValue.toString(),yLabelx+yLabelWid+2,yMarks[i]);
	    }
	}
	// Line labels are right-aligned at the panel edge, stacked from y0+10 and coloured like their
	// lines.
	if(olabels!=null){
	    for(int i=0;i<olabels.length;i++){
		if(olabels[i]!=null){
		    if(data.length==1) graph.setColor(lcolor);
		    else
			graph.setColor(lineColors[i%(lineColors.length)]);
		    
		    lfont= new Font(lfontName, getStyleNo(lfontStyle),lfontSize);
		    graph.setFont(lfont);
		    
		    FontMetrics ftm1=graph.getFontMetrics();
		    int y=y0+10+i*ftm1.getHeight();
		    int x=wid-2-ftm1.stringWidth(olabels[i]);
		    
		    graph.drawString(olabels[i],x,y);
		}
	    }
	}
      	if(data==null) return;
	// Line i is drawn i pixels higher than its values map to, so identical lines do not hide each
	// other.
	for(int i=0;i<data.length;i++){
	    if(data.length==1) graph.setColor(lcolor);
	    else  graph.setColor(lineColors[i%(lineColors.length)]);
            if(data[i] == null) continue;
	    Enumeration enu=data[i].elements();
	    double[] old=null;
	    synchronized(data){
		// Samples before xMin are skipped, the first visible one gets only a dot, and later ones
		// are joined until one reaches xMax minus pollInt.
		if(timeSpan){
		    // the first point inside the visible range only gets a dot
		    while(true){
			if(enu.hasMoreElements()){
			    old = (double[])(enu.nextElement());
			    if((old[0]>=xMin)&&(old[0]<xMax-pollInt)){
				graph.fillOval(getX(old[0])-dotRad,getY(old[1])-dotRad-i,2*dotRad,2*dotRad);
				break;
			    }
			}else break;
		    }
		    while(true){
			if(enu.hasMoreElements()){
			    double[] aa= (double[])(enu.nextElement());
			    if(aa[0]<xMax-pollInt){
				graph.drawLine(getX(old[0]),getY(old[1])-i,getX(aa[0]),getY(aa[1])-i);
				graph.fillOval(getX(aa[0])-dotRad,getY(aa[1])-dotRad-i,2*dotRad,2*dotRad);
			    }
			    if(!timeout)pollInt =((double[])aa)[0]-((double[])old)[0];
			    old=aa;
			    if(old[0]>=xMax-pollInt){
				break;
			    }
			}else break;
		    }
		}
		else{
		    // Non-paged drawing: same walk through getX1, stopping after the first sample at or
		    // beyond xMax1.
		    while(true){
			if(enu.hasMoreElements()){
			    old = (double[])(enu.nextElement());
			    if((old[0]>=xMin1)){
				graph.fillOval(getX1(old[0])-dotRad,getY(old[1])-dotRad-i,2*dotRad,2*dotRad);
				break;
			    }
			}else break;
		    }
		    
		    while(true){
			if(enu.hasMoreElements()){
			    double[] aa= (double[])(enu.nextElement());
			    graph.drawLine(getX1(old[0]),getY(old[1])-i,getX1(aa[0]),getY(aa[1])-i);
			    graph.fillOval(getX1(aa[0])-dotRad,getY(aa[1])-dotRad-i,2*dotRad,2*dotRad);
			    old=aa;
			    if(old[0]>=xMax1){
				break;
			    }
			}else break;
		    }
		}
	    }
	}
    }
    
    /**
     * Linear map from seconds to pixels; with x0 40, xEnd 240 and range 0–300, 150 s maps to 40 +
     * 200*150/300 = 140. getX1 does the same on xMin1/xMax1.
     */
    int getX(double x){
	return (int)(x0+(xEnd-x0)*(x-xMin)/(xMax-xMin));
    }
    int getX1(double x){
	return (int)(x0+(xEnd-x0)*(x-xMin1)/(xMax1-xMin1));
    }
    /**
     * Pixel rows grow downward, so larger values map nearer y0; with yEnd 214, y0 20 and range
     * 0–10, 5 maps to 214 - 194*5/10 = 117.
     */
    int getY(double y){
	if(yBigMax < yMax)
	    return (int)(yEnd-(yEnd-y0)*(y-yMin)/(yMax-yMin));
	else
	    return (int)(yEnd-(yEnd-y0)*(y-yBigMin)/(yBigMax-yBigMin));
    }
    /**
     * Static, so shared by every instance; counts values written to the log and decides when a
     * labelled row begins.
     */
    static int count = 0;
    /**
     * Returns false, without storing the sample, when the row is out of range or dbuf does not
     * exist yet, that is before the first paint. Otherwise it draws the segment from the line's
     * last sample into dbuf at once; the next drawGraph redraws it from data.
     */
    boolean addPoint(int i,double[] xa){
	if(data==null) return false;
	if(i>=0&&i<data.length){
	    if(dbuf==null) return false;
	    graph=dbuf.getGraphics();
	    if(data.length==1) graph.setColor(lcolor);
	    else{
		graph.setColor(lineColors[i%(lineColors.length)]);
	    }
	    double[] old=null;
	    if(data[i].size()>0){
            old = (double[])data[i].lastElement();
	    }
	    
	    if(old!=null){
                graph.drawLine(getX(old[0]),getY(old[1])-i,getX(xa[0]),getY(xa[1])-i);
                graph.fillOval(getX(xa[0])-dotRad,getY(xa[1])-dotRad-i,2*dotRad,2*dotRad);
	    }
	    synchronized(data){
		data[i].addElement(xa);
	    }
            if(dbuf!=null){
                repaint();
	    }
	    
	    // Each log row is a newline, x, a tab, then label or index, tab, value, tab for each line.
	    // With labels a row starts when count is a multiple of the label count, otherwise at row
	    // 0; with labels "in out": "\n12.0\tin\t5.0\tout\t7.0\t".
	    if (storeValues) {
		int j = 0;
		try {
		    String label = null;
		    if(isLineLabel)label = olabels[i];
		    else j = i;
		    String x = new Double(xa[0]).toString();
		    String y = new Double(xa[1]).toString();
		    
		    if(isLineLabel){
			if(((count+olabels.length)%olabels.length) == 0){
			    os.write('\n');
			    os.write(x);
			    os.write('\t');
			}
		    }else{
			if(i == 0){
			    os.write('\n');
			    os.write(x);
			    os.write('\t');
			    os.flush();
			}
		    }
		    if(isLineLabel)os.write(label);
		    else os.write(String.valueOf(j));
		    os.write('\t');
		    os.write(y);
		    os.write('\t');
		    count++;
		    os.flush();
		} catch(Exception ex){
		    logErrorMessage(SnmpUtils.getString("Error : ")+" "+ex);
			ex.printStackTrace();
		}
	    }
	    return true;
	}
	return false;
    }
    

    /**
     * The 100×100 minimum matches the clamp in updateComponent.
     */
    public Dimension preferredSize(){
	return new Dimension(200,200);
    }
    public Dimension minimumSize(){
	return new Dimension(100,100);
    }
    /**
     * Uses Date's local-time getters; the year field is years since 1900 and the month counts from
     * 0, both printed as returned. With labelType HOUR a time of 9:05:03 gives "09:05:03".
     */
    String getTimeStr(long xVal){
	String xmarkStr=String.valueOf(xVal);
	Date retDate=new Date(xVal);
	if(retDate!=null){
	    if(labelType==YEAR){
		xmarkStr=fmt(retDate.getYear())+":"+fmt(retDate.getMonth())+
		    ":"+fmt(retDate.getDate())+":"+fmt(retDate.getHours())+":"+
		    fmt(retDate.getMinutes())+":"+fmt(retDate.getSeconds());
	    }
	    else if(labelType==WEEK){
		xmarkStr=fmt(retDate.getMonth())+":"+fmt(retDate.getDate())+
		    ":"+fmt(retDate.getHours())+":"+
		    fmt(retDate.getMinutes())+":"+fmt(retDate.getSeconds());
	    }else if(labelType==MONTH){
		xmarkStr=fmt(retDate.getMonth())+":"+fmt(retDate.getDate())+
		    ":"+fmt(retDate.getHours())+":"+
		    fmt(retDate.getMinutes())+":"+fmt(retDate.getSeconds());
	    }else if(labelType==DAY){
		xmarkStr=fmt(retDate.getDate())+":"+
		    fmt(retDate.getHours())+":"+
		    fmt(retDate.getMinutes())+":"+fmt(retDate.getSeconds());
	    }else if(labelType==HOUR){
		xmarkStr=fmt(retDate.getHours())+":"+
		    fmt(retDate.getMinutes())+":"+fmt(retDate.getSeconds());
	    }else if(labelType==MINUTE){
		xmarkStr=fmt(retDate.getMinutes())+":"+fmt(retDate.getSeconds());
	    }else  xmarkStr=fmt(retDate.getSeconds());
	}
	return xmarkStr;
    }
    
    /**
     * Pads to two characters, so 7 gives "07" while 123 is unchanged.
     */
    String fmt(int t){
	String str=String.valueOf(t);
	if(str.length()<2) str="0"+str;
	return str;
    }
    
    boolean reset=false;
    /**
     * Plots a long value on line i; like setResult(long) except that, with timeAvg, prevTime
     * advances only after the last row.
     */
    void setResult(int i,long y){
	date = new Date();
	int cTime = (int)(date.getTime()-startTime)/1000;
	double outY=(double)y;
	
	int diff=1;
	if(timeAvg){
	    if(prevTime>=0){
		diff=cTime-prevTime;
		if(diff==0)diff=1;
		outY /=(double)diff;
		diff=cTime-prevTime;
	    }else outY /=(double)cTime;
            if(i==data.length-1)prevTime=cTime;
    	}
	
	double[] xa={(double)cTime,outY};
	long outY1=(long)outY;
	
	if(timeSpan){
	    if(cTime<noOfValues){
		if(outY1>yMax||cTime>(maxX1+xDiffMax)||outY1<yMin){
		    if(outY1>yMax){
			yMax=outY1+(outY1/4);
			if(yMax%10!=0) yMax += 10-(yMax%10);
		    }
		    if(outY1<yMin){
			yMin=outY1+(outY1/4);
			if(yMin%10!=0) yMin += -10-(yMin%10);
		    }
		    if(cTime>(maxX1+xDiffMax)){
			isScrollBarEnabled=true;
			isGraphResized=true;
			noofpages=(cTime/xDiffMax)+1;
			
			maxX1=maxX1+xDiffMax;
			wid=wid+1;
			setSize(wid,ht);
			
		    }else{
			if(isXRangeChanged){
			    isGraphResized=true;
			    noofpages=(cTime/xDiffMax)+1;
			    maxX1=(maxX1/xDiffMax)*xDiffMax;
			    wid=wid+1;
			    setSize(wid,ht);
			    isXRangeChanged = false;
			}
		    }
		    
		    if(graph != null) {
			calculateGrid();
		    }
		    repaint();
		}
		addPoint(i,xa);
	    }
	}else{
	    timeSpan=false;
	    if(outY1>yMax||cTime>xMax1||outY1<yMin){
		if(outY1>yMax){
		    yMax=outY1+(outY1/4);
		    if(yMax%10!=0) yMax += 10-(yMax%10);
		}
		if(outY1<yMin){
		    yMin=outY1+(outY1/4);
		    if(yMin%10!=0) yMin += -10-(yMin%10);
		}
		
		while(cTime>xMax1){
		    xMax1+=(xMax1-xMin1);
		    if(xDiffMax1>0&&(xMax1-xMin1) > xDiffMax1 ){
			if(isScrollBarEnabled){
			    xMax1=xMax;
			    xMin1 = xMin;
			    isScrollBarEnabled=false;
			}else{
			    xMin1=xMin1+xDiffMax1/2;
			    xMax1 = xMin1+xDiffMax1;
			}
			for(int j=0;j<data.length;j++){
			    while(true){
				if((data[j].size()>0)&&(((double[])(data[j].firstElement()))[0]<xMin1)){
				    data[j].removeElementAt(0);
				}else break; 
			    }
			}
		    }
		}
		if(graph != null) {
		    calculateGrid();
		}
		repaint();
	    }
	    addPoint(i,xa);
	}
    }
    
    /**
     * Static, so setLogFileName and readPollDataFromFile change the file for every instance.
     */
    private static String graphFile = "graph.txt"; 
    boolean readGraphFile = false;

    //object for writing to output file
    BufferedWriter os;
    BufferedReader is;

    /**
     * Inverse of getX in long arithmetic; with the numbers above, pixel 140 gives 0 + 300*100/200
     * = 150 s. getFromX1 uses the non-paged range.
     */
    long getFromX(int x){
	return xMin+(xMax-xMin)*(x-x0)/(xEnd-x0);
    }
    long getFromX1(int x){
	return xMin1+(xMax1-xMin1)*(x-x0)/(xEnd-x0);
    }
    boolean valuesLegendOpen=false;
    int lastx=0, lasty=0;
    Image dbuf2;
    
    /**
     * Builds in dbuf2 a copy of dbuf with a vertical cursor line and a box listing each line's
     * value at the cursor's time, then copies it onto g. Outside the plot box the legend closes,
     * and nothing is drawn while a Swing popup overlaps the panel.
     */
    void drawValuesLegend(int x,int y,Graphics g){
	if(isPopupExists()) return;
        if(g == null) return;
	if(dbuf == null) return;
	if(x<x0||x>xEnd||y<y0||y>yEnd){
	    valuesLegendOpen=false;
	    repaint();
	    return;
	}
	
	if(dbuf2 == null) dbuf2=createImage(wid,ht);
	
	Graphics g2=dbuf2.getGraphics();
	if(g2==null) return;
	
	g2.drawImage(dbuf,0,0,this);
	
	g2.setColor(Color.lightGray);
	g2.drawLine(x,0,x,ht);
	
	int len=data.length;
	if(len<=0)return;
	String[] values=new String[len];
	String longest="";
	
	for(int i=0;i<len;i++){
	    long xVal=0;
	    long xread=-1;
	    long yt=-1;
	    long ytemp=-1;
	    if(timeSpan){
		xVal=getFromX(x);
	    }else xVal=getFromX1(x);
	    long lt=-1;
	    if(data[i]!=null){
		Enumeration e = data[i].elements();
		while(e.hasMoreElements()){
		    double[] d=(double[])e.nextElement();
		    String yval = new Double(d[1]).toString();
		    if(lt<0) ytemp=(long)d[1];
		    lt=(long)d[1];
		    // Samples at or before the cursor time record the last such point; the first later
		    // sample gives the linear interpolation, e.g. (10,100) and (20,200) at 15 give 150. A
		    // cursor before the first or after the last sample normally shows "-", and a line with
		    // no samples shows a blank.
		    if(!(xVal<d[0])){
			novalue=true;
			xread=(long)d[0];
			ytemp=(int)d[1];
			continue;
		    }
		    if(xread==-1){
			novalue=true;
			break;
		    }
		    // linear interpolation between the previous point and this one
		    lt=ytemp+(xVal-xread)*(lt-ytemp)/((long)d[0]-xread);
		    if(yt==-1)yt=lt;
		}
		String valueStr="";
		if(yt==-1){
		    if(novalue){
			valueStr="-";
			novalue=false;
		    }else{
		    valueStr=String.valueOf(lt);
		    }
		}else
		    valueStr=String.valueOf(yt);
		
		if(lt==-1)valueStr=" ";
		values[i]=SnmpUtils.getString("Value: ")+" "+valueStr;
		
		if(longest.length()<values[i].length()){
		    longest=values[i];
		}
	    }
	}
	
	String timeStr="";
	
	if(timeSpan){
	    timeStr=SnmpUtils.getString("Time: ")+" "+getFromX(x);
	}else timeStr=SnmpUtils.getString("Time: ")+" "+getFromX1(x);
	
	if(absTime){
	    if(timeSpan){
		timeStr=SnmpUtils.getString("Time: ")+" "+getTimeStr(startTime+(1000*getFromX(x)));
	    }else timeStr=SnmpUtils.getString("Time: ")+" "+getTimeStr(startTime+(1000*getFromX1(x)));
	}
	if(longest.length()<timeStr.length()){
	    longest=timeStr;
	}
	
	lfont= new Font(lfontName, getStyleNo(lfontStyle),lfontSize);
	g2.setFont(lfont);
	FontMetrics ftm1=g2.getFontMetrics();
	
	int width =10+ftm1.stringWidth(longest);
	int height =ftm1.getHeight()*(1+len)+10;
	
	// The box sits 10 pixels right of and below the cursor, pushed back inside when it would
	// overflow the right or bottom edge and never placed above the top.
	int x2=x+10;
	int y2=y+10;
	if(x2+width>wid) 	x2=wid-width;
	if(y2+height>ht)	y2=ht-height;
	if(y2<0) y2=0;
	
	g2.fillRect(x2,y2,width,height);
	g2.setColor(Color.darkGray);
	g2.draw3DRect(x2+2,y2+2,width-4,height-4,true);
	// A single line uses lcolor, matching drawGraph.
	if(len!=1){
	for(int i=0;i<len;i++){
	    g2.setColor(lineColors[i%(lineColors.length)]);
	    if(values[i]!=null){
		g2.drawString(values[i],x2+4,y2+height-5-((len-i)*ftm1.getHeight()));
	    }
	}
	}else {
	    g2.setColor(lcolor);
	    g2.drawString(values[0],x2+4,y2+height-5-(len*ftm1.getHeight()));
	}
	
	g2.setColor(Color.black);
	g2.drawString(timeStr,x2+4,y2+height-5);
	valuesLegendOpen=true;
	lastx=x;
	lasty=y;
	g.drawImage(dbuf2,0,0,this);
    }
    
    /**
     * Only the exact strings PLAIN, BOLD and ITALIC are recognised; anything else gives 0, the
     * value of Font.PLAIN.
     */
    int getStyleNo(String styleStr){
	int style=0;
	if(styleStr.equals("PLAIN"))style=Font.PLAIN;
	if(styleStr.equals("BOLD"))style=Font.BOLD;
	if(styleStr.equals("ITALIC"))style=Font.ITALIC;
	return style;
	
    }
    

    int time1=1;
    int getTime(){
	return time1;
    }

    int getPollDuration(){
	return noOfValues;
    }
    
    /**
     * Negative durations are ignored; zero switches to the non-paged mode and keeps noOfValues; a
     * positive value sets the duration and selects the paged mode.
     */
    void setPollDuration(int pd){
	if(pd<0)return;
	if(pd==0){
	    timeSpan=false;
	    return;
	}
	noOfValues=pd;
	timeSpan=true;
    }
        
    void setLogEnabled(boolean a){
	// setValues writes the log header at once when logging is turned on.
	storeValues=a;
	setValues();
    }

    boolean isLogEnabled(){
	return storeValues;
    }
    
    String getLogFileName(){
	return graphFile;
    }
    
    void setLogFileName(String a){
	// Changes the name shared by all instances and, with logging on, starts a fresh file with its
	// header.
	graphFile=a;
	setValues();
    }
    
    /**
     * Converts this panel's bounds and each popup-layer component's bounds into root pane
     * coordinates and returns true at the first overlap; with no root pane it returns false.
     */
    boolean isPopupExists(){
	boolean isFound=false;
	JRootPane rp=SwingUtilities.getRootPane(this);
	Rectangle rec=SwingUtilities.convertRectangle(this.getParent(),this.getBounds(),rp);
	if(rp!=null){
	    JLayeredPane l=rp.getLayeredPane();
	    Component[] comp=l.getComponentsInLayer(JLayeredPane.POPUP_LAYER);
	    for(int i=0;i<comp.length;i++){
		Rectangle r2=comp[i].getBounds();
		Rectangle r3=SwingUtilities.convertRectangle(comp[i].getParent(),r2,rp);
		if(rec.intersects(r3)){
		    isFound=true;
		    return isFound;
		}
	    }
	}
	return isFound;
    }


    // the file reading


    public void readPollDataFromFile(String name){
	// graphFile is assigned before start, so the thread opens the new file.
	Thread th = new Thread(new StaticPolling());
	graphFile=name;
	th.start();
    }


    /*
     * StaticPolling inner Class is used to read polled values from an external File.
     * Lines starting with '#' are skipped; the first data line only sets the
     * number of plotted lines. Every further line holds the x value followed by
     * label and value pairs.
     */
    class StaticPolling implements Runnable{
	String buff = "";
	boolean first;
	boolean first1=true;
	/**
	 * tempOid and tempy hold one line's labels and values; temp and temptemp are the x values of
	 * the current and previous lines, and tempTime is the pause in seconds between replayed lines,
	 * 1 by default.
	 */
	String[] tempOid;// storage to keep the oids
	String[] tempy=null;
	int temp;
	int temptemp=0;
	int tempTime=1;
	/**
	 * Replays each data line through setResult(j,long), so plotted times follow the replay clock,
	 * not the file's x column. Between lines it sleeps for the difference of consecutive x values,
	 * e.g. 12.0 then 17.0 pauses 5 s; x values are truncated to int.
	 */
	public void run(){
	    try{
		is = new BufferedReader(new FileReader(graphFile));
	    }catch(FileNotFoundException fe){
		logErrorMessage(SnmpUtils.getString("File not found")); 
		return;
	    }
	    // Resets the legend font to 10-point plain for the replay.
	    setLfontsize(10);
	    setLfontstyle("PLAIN");
	    
	    while(true){
		try{
		    buff = is.readLine();
		}catch(Exception ex){
		    logErrorMessage(SnmpUtils.getString("Error Reading")+ " "+ex.getMessage());
		}
		if(buff!=null){
		    if(!(buff.trim().startsWith(" ") || buff.trim().equals("") || buff.trim().startsWith("#"))){
			StringTokenizer stk = new StringTokenizer(buff);
			if(first){
			    first=false;
			}else{
			    // Tokens after x come in label/value pairs, so "12.0 in 5.0 out 7.0" has 5 tokens
			    // and (5-1)/2 = 2 lines.
			    int tempno = (stk.countTokens()-1)/2;
			    if(first1){
				setDataSize(tempno);
				first1=false;
			    }else{
				tempy = new String[tempno];
				tempOid = new String[tempno];
				temptemp=temp;
				temp = Double.valueOf(stk.nextToken()).intValue();
				// When the previous x was 0 the earlier pause is kept.
				if(temptemp!=0){
				    tempTime=temp-temptemp;
				}
				for(int j=0;j<tempno;j++){
				    tempOid[j] = stk.nextToken();
				    tempy[j] = stk.nextToken();
				    
				}
				for(int j=0;j<tempno;j++){
				    setResult(j,Double.valueOf(tempy[j]).longValue());
				}
				
				try{
				    Thread.sleep(tempTime*1000);
				}catch(InterruptedException i){
				    logErrorMessage(i.toString());
				}
			    }
			}
		    }
		}else {
		    break;
		}
	    }
	}
    }
    public void setShowErrorMessages(boolean val){
	// Controls only the Utils.err reports in the result handlers; logErrorMessage output is
	// unaffected.
	showErrorMessages=val;
    }
    public boolean getShowErrorMessages(){
	return showErrorMessages;
    }
 
    // for logging messages..
     void logErrorMessage(String mess){
        // Falls back to standard error when LogManager has no log clients.
        if(LogManager.getLogClients()!=null){
            LogManager.logErrorMessage(mess);
        }else{
            System.err.println(mess);
        }
    }
    void logInfoMessage(String mess){
        // Falls back to standard output when LogManager has no log clients.
        if(LogManager.getLogClients()!=null){
            LogManager.logInfoMessage(mess);
        }else{
            System.out.println(mess);
        }
    }
    
}
