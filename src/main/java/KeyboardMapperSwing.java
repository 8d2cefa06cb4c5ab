import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

//keyboard mapper: a pressed key can stand for a game key, shown before the game until it is closed
class KeyboardMapperSwing extends JPanel implements ActionListener {

    //set when the player closes the mapper
    boolean closed=false;

    //the mapping is in use
    boolean applyb=false;

    //the key pressed and the game key it stands for, as picked in the two fields
    int pressed=0,gamekey=0;

    //pairs of pressed key and game key
    Vector<int[]> pairs=new Vector<int[]>();
    Vector<String> pairstext=new Vector<String>();

    JTextField pressedfield=new JTextField(),gamekeyfield=new JTextField();
    JButton add=new JButton("add"),close=new JButton("close");
    JCheckBox apply=new JCheckBox("apply mapping");
    JList<String> list=new JList<String>(pairstext);

    public KeyboardMapperSwing() {
        setLayout(null);
        JLabel l1=new JLabel("press a key:"),l2=new JLabel("it stands for:");
        add(l1);
        add(l2);
        add(pressedfield);
        add(gamekeyfield);
        add(add);
        JScrollPane sp=new JScrollPane(list);
        add(sp);
        add(apply);
        add(close);
        l1.setBounds(10,10,120,27);
        pressedfield.setBounds(130,10,120,27);
        l2.setBounds(10,40,120,27);
        gamekeyfield.setBounds(130,40,120,27);
        add.setBounds(260,40,100,27);
        sp.setBounds(10,80,240,200);
        apply.setBounds(10,290,200,27);
        close.setBounds(10,330,100,27);
        pressedfield.setEditable(false);
        gamekeyfield.setEditable(false);
        //each field takes the key pressed in it
        pressedfield.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                pressed=e.getKeyCode();
                pressedfield.setText(KeyEvent.getKeyText(pressed));
            }
        });
        gamekeyfield.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                gamekey=e.getKeyCode();
                gamekeyfield.setText(KeyEvent.getKeyText(gamekey));
            }
        });
        add.addActionListener(this);
        apply.addActionListener(this);
        close.addActionListener(this);
    }

    //the game key that a pressed key stands for; a key with no mapping stands for itself
    public int getKeyCode(int code) {
        for (int i=0;i<pairs.size();i++) {
            if (pairs.elementAt(i)[0]==code) return pairs.elementAt(i)[1];
        }
        return code;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource()==add && pressed!=0 && gamekey!=0) {
            pairs.addElement(new int[] {pressed,gamekey});
            pairstext.addElement(KeyEvent.getKeyText(pressed)+" -> "+KeyEvent.getKeyText(gamekey));
            list.setListData(pairstext);
        }
        if (e.getSource()==apply) applyb=apply.isSelected();
        if (e.getSource()==close) {
            closed=true;
            setVisible(false);
            //the keys go back to the game's listener
            for (Component c=getParent();c!=null;c=c.getParent()) {
                if (c.getKeyListeners().length>0) {
                    c.requestFocus();
                    break;
                }
            }
        }
    }

    private static final long serialVersionUID = 5412873330941220417L;
}
