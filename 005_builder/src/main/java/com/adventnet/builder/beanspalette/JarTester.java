/*
 * A standalone Swing harness for the beans palette. main builds a frame holding a
 * BeansToolBarPanel fed with default jars, a click area that instantiates the selected bean, and a
 * button that toggles jar loading and unloading. The panel reports back through actionPerformed,
 * which tracks the selected bean and prints jar-list and status events from JarsLoadHandler.
 * testJars separately loads a slice of jar paths into one BuilderLoader and streams the jars and
 * their bean names to a JarTesterListener.
 */
package com.adventnet.builder.beanspalette;

import com.adventnet.builder.loader.BeanAction;
import com.adventnet.builder.loader.BeanWrapper;
import com.adventnet.builder.loader.BuilderLoader;
import com.adventnet.builder.loader.JarInfo;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.utils.errorhandling.ProcessedException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Introspector;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class JarTester implements ActionListener
{
  private static final String JARSDIR = "/home/builderuser/builders/Management_Builder/jars";
  private static final String ABSJARSDIR = new File(JARSDIR).getAbsolutePath();
  private static final String DEFAULT_JARS="BuilderSwing.jar#False,AdventNetUI.jar#True,NetMonitor.jar#False";
  private static final String DEFAULT_BYTECODEDIR = new File("/home/builderuser/dump/bytecode").getAbsolutePath();
  
  /**
   * Created by showBeansToolBar, and read by actionPerformed, the click handler and
   * JarLoadToggleListener, so showBeansToolBar must run before any of them.
   */
  BeansToolBarPanel btp;

  public void actionPerformed(ActionEvent ae)
  {
    // Any BeanAction source becomes the panel's selection, separately from the command checks
    // below.
    if ( ae.getSource() instanceof BeanAction )
      btp.setSelectedBeanAction((BeanAction)ae.getSource());
    if ( ae.getActionCommand().equals(JarsLoadHandler.JARSTRING) )
    {
      // JarsLoadHandler.addNewJars and newStatus fire JARSTRING and LOADSTATUS with the handler
      // itself as the source, which is what this cast relies on.
      JarsLoadHandler handler = (JarsLoadHandler )ae.getSource();
      System.out.println(" handler.getJarString() "+handler.getJarString());
    }
    else if ( ae.getActionCommand().equals(JarsLoadHandler.LOADSTATUS) )
    {
      JarsLoadHandler handler = (JarsLoadHandler )ae.getSource();
      System.out.println(handler.getStatusString());
    }

  }

  public static void main(String s[]) throws FileNotFoundException,IOException,ClassNotFoundException,ProcessedException
  {
    JarTester jt = new JarTester();
    jt.showBeansToolBar();
  }
  
  public final void showBeansToolBar()
  {
    btp = new BeansToolBarPanel(DEFAULT_JARS,ABSJARSDIR,DEFAULT_BYTECODEDIR,this);
    JFrame frame = new JFrame("hello");
    frame.addWindowListener( new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        // Closing the window ends the whole JVM.
        System.exit(0);
      }
    });
    frame.getContentPane().setLayout( new BorderLayout() );
    frame.setVisible(true);
    frame.getContentPane().add(btp,BorderLayout.NORTH);
    final JPanel panel = new JPanel();
    frame.getContentPane().add(panel);
    panel.addMouseListener( new MouseAdapter()
    {
      public void mouseClicked(MouseEvent me)
      {
        if ( (btp.getSelectedBeanAction() != null) )
        {
          try
          {
            // The selected action is cast to BeanWrapper; any other type throws
            // ClassCastException, which the catch below reports through ERR.
            Object bean = ( (BeanWrapper)btp.getSelectedBeanAction() ).createNewInstance();
            System.out.println(btp.getSelectedBeanAction().getOtherPropertiesHt());
            System.out.println("Loader "+bean.getClass().getClassLoader());
            System.out.println("SuccessFully Created "+bean.getClass().getName());
            Introspector.getBeanInfo(bean.getClass());
            btp.getIconIfAlreadyCreated(bean.getClass());
            // Only Component beans are shown, and revalidate lays the panel out again so the new
            // child appears.
            if ( bean instanceof Component )
            {
              panel.add((Component)bean);
              panel.revalidate();
            }
          }
          catch(Exception e)
          {
            ERR.showInfo(e.getMessage());
          }
        }
      }
    });

    //press button for loading and unloading the jars dynamically
    JButton butt = new JButton("Press");

    frame.getContentPane().add(butt,BorderLayout.SOUTH);
    // The toggle listener opens the load dialog on the first press and the unload dialog on the
    // next press.
    butt.addActionListener(new JarLoadToggleListener(frame,this));
    frame.pack();
  }
  public void testJars(JarTesterListener lis,final String entries[],int first,int len)
  {
    // One loader is shared by every jar in this run.
    BuilderLoader bl = new BuilderLoader("TestJarsLoader",null);
    JarInfo inf[] = new JarInfo[len];
    // Reads entries[first] through entries[first+len-1] into inf[0..len-1]; for example, first 2
    // and len 3 use entries 2, 3 and 4.
    for (int i=0,j=first;i<len;i++,j++)
    {
      try
      {
        inf[i]=JarInfo.createJarInfo(entries[j],bl);
      }
      catch(Throwable e)
      {
        // A failing jar is logged and leaves a null slot, which the next loop skips, so one bad
        // entry does not stop the rest.
        System.err.println(e.getClass().getName()+" exception occured.Message : "+e.getMessage());
      }
    }
    for( JarInfo ji : inf )
    {
      if ( ji == null )
        continue;
      lis.processCurrentJar(ji);
      String beanNms[] = ji.getBeanNames();
      for(int j=0;j<beanNms.length;j++)
        lis.processCurrentBean(beanNms[j],ji.getClassLoader());
    }
    // Called once after all jars, even when every entry failed.
    lis.finishedAllJars();
  }
}
