/*
 * Implements a role-play profile plugin. Players store text fields (name, age, race, gender,
 * backstory, extra) through commands, and others view them with /profile or by right-clicking
 * signs. Command arguments are joined into one string and stored in the settings data under the
 * player's UUID plus a field suffix. Sign handlers rewrite "[roleplay]" signs into colored forms.
 * Click handlers recognise those forms by rebuilding the same colored strings from config and
 * running a command for the clicker.
 */
package me.dalvarel;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class rpmain extends JavaPlugin implements Listener {
	
	/**
	 * Shared singleton whose getData() holds every player's profile fields; onEnable must call
	 * setup(this) before any command or sign reads it.
	 */
	rpsettings settings = rpsettings.getInstance();
	
	@Override
	public void onEnable() {
		Bukkit.broadcastMessage(ChatColor.BLUE + "Roleplays are enabled!");
		this.getLogger().info("Roleplays are enabled!");
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        settings.setup(this);
	}
	@Override
	public void onDisable() {
		Bukkit.broadcastMessage(ChatColor.RED + "Roleplays are disabled!");
		this.getLogger().info("Roleplays are disabled!");
	}
	/**
	 * Dispatches by command name through a chain of ifs. Every branch that does not return falls
	 * through to the final return false, which makes Bukkit print the command's usage text.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("rpname")){
			if(!(sender instanceof Player)){
				sender.sendMessage("Only players can use this command!");
				return true;
			}
			Player p = (Player) sender;
			// With no arguments this branch is skipped, no value is stored, and control reaches
			// return false.
			if(args.length >= 1){
				String name = "";
				// Joins all arguments with leading spaces, e.g. ["Sir","Bob"] builds " Sir Bob",
				// which trim turns into "Sir Bob".
				for(String part : args){
					name += " " + part;
				}
				name = name.trim();
				sender.sendMessage(ChatColor.GOLD + "Rp Name Set!");
				p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 2, 1);
				// The key is the UUID string directly followed by "name" with no separator. Each
				// field differs only by this suffix ("age", "race", "gender", "back", "extra").
				settings.getData().set(p.getUniqueId() + "name", name);
				settings.saveData();
				return true;
			}
		}
		if(cmd.getName().equalsIgnoreCase("rpage")){
			if(!(sender instanceof Player)){
				sender.sendMessage("Only players can use this command!");
				return true;
			}
			Player p = (Player) sender;
			if(args.length >= 1){
				String age = "";
				for(String part : args){
					age += " " + part;
				}
				age = age.trim();
				sender.sendMessage(ChatColor.GOLD + "Rp Age Set!");
				p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 2, 1);
				settings.getData().set(p.getUniqueId() + "age", age);
				settings.saveData();
				return true;
			}
		}
		if(cmd.getName().equalsIgnoreCase("rprace")){
			if(!(sender instanceof Player)){
				sender.sendMessage("Only players can use this command!");
				return true;
			}
			Player p = (Player) sender;
			if(args.length >= 1){
				String race = "";
				for(String part : args){
					race += " " + part;
				}
				race = race.trim();
				sender.sendMessage(ChatColor.GOLD + "Rp Race Set!");
				p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 2, 1);
				settings.getData().set(p.getUniqueId() + "race", race);
				settings.saveData();
				return true;
			}
		}
		if(cmd.getName().equalsIgnoreCase("rpgender")){
			if(!(sender instanceof Player)){
				sender.sendMessage("Only players can use this command!");
				return true;
			}
			Player p = (Player) sender;
			if(args.length >= 1){
				String gender = "";
				for(String part : args){
					gender += " " + part;
				}
				gender = gender.trim();
				sender.sendMessage(ChatColor.GOLD + "Rp Gender Set!");
				p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 2, 1);
				settings.getData().set(p.getUniqueId() + "gender", gender);
				settings.saveData();
				return true;
			}
		}
		if(cmd.getName().equalsIgnoreCase("rpbackstory")){
			if(!(sender instanceof Player)){
				sender.sendMessage("Only players can use this command!");
				return true;
			}
			Player p = (Player) sender;
			if(args.length >= 1){
				String back = "";
				for(String part : args){
					back += " " + part;
				}
				back = back.trim();
				sender.sendMessage(ChatColor.GOLD + "Rp Backstory Set!");
				p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 2, 1);
				// Backstory uses the suffix "back", so /profile must read the same key.
				settings.getData().set(p.getUniqueId() + "back", back);
				settings.saveData();
				return true;
			}
		}
		if(cmd.getName().equalsIgnoreCase("rpextra")){
			if(!(sender instanceof Player)){
				sender.sendMessage("Only players can use this command!");
				return true;
			}
			Player p = (Player) sender;
			// Only the extra field is permission-gated, and its confirmation text comes from
			// config key "ExtraSet" instead of a fixed string.
			if(p.hasPermission("rp.extra")){
				if(args.length >= 1){
					String extra = "";
					for(String part : args){
						extra += " " + part;
					}
					extra = extra.trim();
					sender.sendMessage(ChatColor.GOLD + this.getConfig().getString("ExtraSet"));
					p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 2, 1);
					settings.getData().set(p.getUniqueId() + "extra", extra);
					settings.saveData();
					return true;
				}
			}else{
				// The no-permission text may use '&' color codes, which are translated here; other
				// "noperm" messages are sent without translation.
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("ExtraNoPerm")));
			}
			
		}
		// Every command below answers the player who typed it, so the console is turned away here
		// as the set commands above turn it away.
		if(!(sender instanceof Player)){
			sender.sendMessage("Only players can use this command!");
			return true;
		}
		if(cmd.getName().equalsIgnoreCase("profile")){
			Player p = (Player) sender;
			// Exactly one argument searches online players. Any other count prints the error
			// below. Offline players are never found, since only getOnlinePlayers is scanned.
			switch(args.length){
			case 1:
				// Names match case-insensitively. The first match prints the profile and returns.
				for(Player ptv : Bukkit.getServer().getOnlinePlayers()){
					if(ptv.getName().equalsIgnoreCase(args[0])){
						p.sendMessage(ChatColor.GREEN + ptv.getName() + "'s role");
						// When a field was never set, the default argument prints the field's own
						// key word, e.g. "name".
						p.sendMessage(ChatColor.AQUA + "Name: " + ChatColor.GREEN + settings.getData().getString(ptv.getUniqueId() + "name", "name"));
						p.sendMessage(ChatColor.AQUA + "Age: " + ChatColor.GREEN + settings.getData().getString(ptv.getUniqueId() + "age", "age"));
						p.sendMessage(ChatColor.AQUA + "Gender: " + ChatColor.GREEN + settings.getData().getString(ptv.getUniqueId() + "gender", "gender"));
						p.sendMessage(ChatColor.AQUA + "Race: "+ ChatColor.GREEN + settings.getData().getString(ptv.getUniqueId() + "race", "race"));
						p.sendMessage(ChatColor.AQUA + "Backstory: " + ChatColor.GREEN + settings.getData().getString(ptv.getUniqueId() + "back", "back"));
						// The label for the extra field comes from config key "Extra", so it can
						// be renamed without code changes.
						p.sendMessage(ChatColor.AQUA + this.getConfig().getString("Extra") + " " + ChatColor.GREEN + settings.getData().getString(ptv.getUniqueId() + "extra", "extra"));
						return true;
					}
				}
				// No online player matched. The break leads through the remaining checks to return
				// false.
				break;
			default:
				p.sendMessage(ChatColor.RED + "Command typed incorrectly or player is not online!");
				return true;
			}
		}
		// These lines are also reached when a player right-clicks a help sign, through
		// performCommand in onHelpSignClick.
		if(cmd.getName().equalsIgnoreCase("profilesetup")){
			Player p = (Player) sender;
			p.sendMessage(ChatColor.GOLD + this.getConfig().getString("HelpLine1"));
			p.sendMessage(ChatColor.GREEN + this.getConfig().getString("HelpLine2"));
			p.sendMessage(ChatColor.GREEN + this.getConfig().getString("HelpLine3"));
			p.sendMessage(ChatColor.YELLOW + this.getConfig().getString("HelpLine4"));
			return true;
		}
		if(cmd.getName().equalsIgnoreCase("rpreload")){
			Player p = (Player) sender;
			// Messages are sent before reloadConfig runs. Without rp.admin nothing is sent and
			// control falls through.
			if(p.hasPermission("rp.admin")){
				p.sendMessage(ChatColor.GOLD + "-=-=-=-=-Roleplay Helper-=-=-=-=-");
				p.sendMessage(ChatColor.GREEN + "Config.yml has been reloaded. All changes have been applied");
				p.sendMessage(ChatColor.GOLD + "-=-=-=-=-Made by Quillfen-=-=-=-=-");
				this.reloadConfig();
				return true;
			}
		}
		if(cmd.getName().equalsIgnoreCase("rperms")){
			Player p = (Player) sender;
			if(p.hasPermission("rp.perms")){
				p.sendMessage(ChatColor.GOLD + "-=-=-=-=-Roleplay Permissions-=-=-=-=-");
				p.sendMessage(ChatColor.BLUE + "rp.help -" + ChatColor.GREEN + "allows accept to /rphelp");
				p.sendMessage(ChatColor.BLUE + "rp.admin -" + ChatColor.GREEN + "allows accept to /rphelp");
				p.sendMessage(ChatColor.BLUE + "rp.sign.create -" + ChatColor.GREEN + "allows accept to /rphelp");
				p.sendMessage(ChatColor.BLUE + "rp.sign.interact -" + ChatColor.GREEN + "allows accept to /rphelp");
				p.sendMessage(ChatColor.GOLD + "-=-=-=-=-Made by Quillfen-=-=-=-=-");
				return true;
			}
			else{
				p.sendMessage(ChatColor.RED + this.getConfig().getString("noperm"));
				return true;
			}
		}
		if(cmd.getName().equalsIgnoreCase("rphelp")){
			Player p = (Player) sender;
			
			// rp.admin is tested first, so a player holding both permissions always gets the admin
			// menu.
			if(p.hasPermission("rp.admin")){
				p.sendMessage(ChatColor.RED + "RoleplayManager Help -=-=-=-=-");
				p.sendMessage(ChatColor.RED + "/rpname <args> - sets your role's name");
				p.sendMessage(ChatColor.RED + "/rprace <args> - sets your role's rsvr");
				p.sendMessage(ChatColor.RED + "/rpage <args> - sets your role's age");
				p.sendMessage(ChatColor.RED + "/rpgender <args> - sets your role's gender");
				p.sendMessage(ChatColor.RED + this.getConfig().getString("ExtraHelpInfo"));
				p.sendMessage(ChatColor.RED + "/rphelp - Shows this menu");
				p.sendMessage(ChatColor.RED + "/profile <name> - Shows the selected player's role profile");
				p.sendMessage(ChatColor.RED + "/profilesetup - explains how to setup your profile");
				p.sendMessage(ChatColor.RED + "/rpreload - reloads the plugin");
				p.sendMessage(ChatColor.RED + "------------Mode: Admin------------");
				p.sendMessage(ChatColor.GREEN + "RoleplayHelper Made By Quillfen");
				
				return true;
			}
			else if(p.hasPermission("rp.help")){
				p.sendMessage(ChatColor.GREEN + "RoleplayManager Help -=-=-=-=-");
				p.sendMessage(ChatColor.GREEN + "/rpname <args> - sets your role's name");
				p.sendMessage(ChatColor.GREEN + "/rprace <args> - sets your role's rsvr");
				p.sendMessage(ChatColor.GREEN + "/rpage <args> - sets your role's age");
				p.sendMessage(ChatColor.GREEN + "/rpgender <args> - sets your role's gender");
				p.sendMessage(ChatColor.GREEN + this.getConfig().getString("ExtraHelpInfo"));
				p.sendMessage(ChatColor.GREEN + "/rphelp - Shows this menu");
				p.sendMessage(ChatColor.GREEN + "/profile <name> - Shows the selected player's role profile");
				p.sendMessage(ChatColor.GREEN + "/profilesetup - explains how to setup your profile");
				p.sendMessage(ChatColor.GREEN + "Made By Quillfen");
				return true;
			}else{
				p.sendMessage(ChatColor.RED + this.getConfig().getString("noperm"));
				return true;
			}
			
		}
		return false;
		
	}
	
	@EventHandler
	public void onHelpSignChange(SignChangeEvent e) {
		if(e.getLine(0).equalsIgnoreCase("[roleplay]")){
			if(e.getLine(1).equalsIgnoreCase("Help")){
				if(e.getPlayer().hasPermission("rp.sign.create")){
					
					// The "§6§l" and "§a§l" prefixes must stay identical to those
					// onHelpSignClick compares against. Changing "SignHeader" or "HelpSign" and
					// reloading makes existing signs stop matching.
					e.setLine(0, "§6§l" + this.getConfig().getString("SignHeader"));
					e.setLine(1, "§a§l" + this.getConfig().getString("HelpSign"));
					e.getPlayer().sendMessage(ChatColor.GREEN + "Profile Helper Sign Created!");
					
				}
				else{
					e.getPlayer().sendMessage(ChatColor.RED + this.getConfig().getString("noperm"));
				}
			}
		}
	}
	@EventHandler
	public void onHelpSignClick(PlayerInteractEvent e) {
	    Player p = e.getPlayer();
	    // Returning on any other action also guarantees getClickedBlock() is non-null before it is
	    // used.
	    if(e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
	      if(e.getClickedBlock().getState() instanceof Sign) {
	        Sign s = (Sign) e.getClickedBlock().getState();
	     
	        // A sign counts as a help sign only when both lines equal the strings onHelpSignChange
	        // would write with the current config values.
	        if(s.getLine(0).equalsIgnoreCase("§6§l" + this.getConfig().getString("SignHeader")) && s.getLine(1).equalsIgnoreCase("§a§l" + this.getConfig().getString("HelpSign")) ) {
	          	if(e.getPlayer().hasPermission("rp.sign.interact")){
	          		p.performCommand("profilesetup");
	          	}
	          	else{
	          		p.sendMessage(ChatColor.RED + this.getConfig().getString("noperm"));
	          	}
	        }
	      }
	  }
	@EventHandler
	public void onProfileSignChange(SignChangeEvent e) {
		if(e.getLine(0).equalsIgnoreCase("[roleplay]")){
			if(e.getLine(1).equalsIgnoreCase("profile")){
				if(e.getPlayer().hasPermission("rp.sign.create")){
					
					e.setLine(0, "§6§l" + this.getConfig().getString("SignHeader"));
					e.setLine(1, "§a§l" + e.getPlayer().getName());
					e.getPlayer().sendMessage(ChatColor.GREEN + "Profile Sign Created!");
					
				}else{
					e.getPlayer().sendMessage(ChatColor.RED + this.getConfig().getString("noperm"));
				}
			}
		}
	}
	@EventHandler
	public void onProfileSignClick(PlayerInteractEvent e) {
	    Player p = e.getPlayer();
	    	// Checks the clicked sign against each online player's name. The profile is shown only
	    	// while the sign's owner is online.
	    	for(Player ptv : Bukkit.getServer().getOnlinePlayers()){
	    		if(ptv.getName().equalsIgnoreCase(ptv.getName())){
	    			 // The action check sits inside the loop. It still returns before
	    			 // getClickedBlock() is used, because the clicking player makes the online
	    			 // list non-empty.
	    			 if(e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
	    		      if(e.getClickedBlock().getState() instanceof Sign) {
	    		        Sign s = (Sign) e.getClickedBlock().getState();
	    		        // a profile sign shows its owner's name on the second line
	    		        if(s.getLine(0).equalsIgnoreCase("§6§l" + this.getConfig().getString("SignHeader")) && s.getLine(1).equalsIgnoreCase("§a§l" + ptv.getName()) ) {
	    		          	if(e.getPlayer().hasPermission("rp.sign.interact")){
	    		        		// Runs /profile as the clicking player, so its output and
	    		        		// one-argument lookup are the same as typing the command.
	    		        		p.performCommand("profile " + ptv.getName());
	    		          	}
	    		          	else{
	    		          		p.sendMessage(ChatColor.RED + this.getConfig().getString("noperm"));
	    		          	}
	    		        }
	    		      }
	    		}
	    		}
	    	
	      } 
	}
