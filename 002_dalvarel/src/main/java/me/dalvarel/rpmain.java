/*
 * A Bukkit plugin that lets players record a roleplay character profile and a roleplay
 * description, view other online players' entries, set and join a roleplay spawn, and create
 * clickable signs for these. onEnable registers the plugin as its own event listener, prepares
 * config.yml and hands the plugin to the shared rpsettings instance. onCommand picks a branch by
 * command name: the set commands join their arguments into one string and store it under a key
 * made from the player's UUID, and the view commands find an online player by name and read the
 * same keys back. The sign-change handlers turn a "[roleplay]" sign into a formatted header plus
 * text. The interact handlers compare a clicked sign's lines with those same formatted strings and
 * run profilesetup, rp or profile as the clicking player.
 */
package me.dalvarel;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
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

public class rpmain extends JavaPlugin implements Listener
{
	/**
	 * Shared settings singleton, given this plugin in onEnable; the command and sign handlers all
	 * read and write player entries through it afterwards.
	 */
	rpsettings settings = rpsettings.getInstance();
	/**
	 * The two menus, created once in onEnable; /emotes, /specialize and the quick emote commands
	 * use them.
	 */
	rpemotes emotes;
	specialize specialization;
	
	public void onEnable() {
		Bukkit.broadcastMessage(ChatColor.BLUE + "Roleplays are enabled!");
		getLogger().info("Roleplays are enabled!");
		// Registers this instance so the @EventHandler methods below receive sign-change and
		// interact events.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		// Defaults are copied before saveDefaultConfig, so keys such as SignHeader, noperm and
		// ExtraSet can be read with getConfig().getString in the handlers.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		// Runs after config.yml is prepared, so settings is set up only once the plugin's own
		// config exists.
		settings.setup(this);
		// Each menu registers its own click handlers when it is created.
		emotes = new rpemotes(this);
		specialization = new specialize(this);
	}
		public void onDisable() {
			Bukkit.broadcastMessage(ChatColor.RED + "Roleplays are disabled!");
			getLogger().info("Roleplays are disabled!");
	}
		
	
	/**
	 * Each branch returns true once it has answered the sender. A case no branch handles, such as
	 * a set command with no arguments or an unknown command name, reaches the final return false,
	 * and Bukkit then shows the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("rpname")) {
			if((sender instanceof Player)) {
				Player p = (Player) sender;
				if (args.length >= 1) {
					// Arguments are joined with a leading space each and then trimmed, e.g.
					// ["Sir", "John"] gives " Sir John", then "Sir John"; an argument count of
					// zero skips this block entirely.
					String name = "";
					for (String arg : args) {
						name = name + " " + arg;
					}
					name = name.trim();
					sender.sendMessage(ChatColor.GOLD  + "Rp Name Set!");
					p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 2, 1);
					// The key is the UUID string directly followed by "name" with no separator,
					// e.g. "<uuid>name"; /profile reads exactly this key, so both suffixes must
					// stay in step.
					settings.getData().set(p.getUniqueId() + "name", name);
					settings.saveData();
					return true;
				}
			}
			else {
				sender.sendMessage("Only players can use this command!");
				return true;
			}
			
			
		}
		if (cmd.getName().equalsIgnoreCase("rpage")) {
			if((sender instanceof Player)) {
				Player p = (Player) sender;
				if (args.length >= 1) {
					String age = "";
					for (String arg : args) {
						age = age + " " + arg;
					}
					age = age.trim();
					sender.sendMessage(ChatColor.GOLD  + "Rp Age Set!");
					p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 2, 1);
					// Stored under "<uuid>age", the key /profile shows on its Age line.
					settings.getData().set(p.getUniqueId() + "age", age);
					settings.saveData();
					return true;
				}
			}
			else {
				sender.sendMessage("Only players can use this command!");
				return true;
			}
			
			
		}
		if (cmd.getName().equalsIgnoreCase("rprace")) {
			if((sender instanceof Player)) {
				Player p = (Player) sender;
				if (args.length >= 1) {
					String race = "";
					for (String arg : args) {
						race = race + " " + arg;
					}
					race = race.trim();
					sender.sendMessage(ChatColor.GOLD  + "Rp Race Set!");
					p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 2, 1);
					// Stored under "<uuid>race", read back by /profile's Race line.
					settings.getData().set(p.getUniqueId() + "race", race);
					settings.saveData();
					return true;
				}
			}
			else {
				sender.sendMessage("Only players can use this command!");
				return true;
			}
			
			
		}
		if (cmd.getName().equalsIgnoreCase("rpgender")) {
			if((sender instanceof Player)) {
				Player p = (Player) sender;
				if (args.length >= 1) {
					String gender = "";
					for (String arg : args) {
						gender = gender + " " + arg;
					}
					gender = gender.trim();
					sender.sendMessage(ChatColor.GOLD  + "Rp Gender Set!");
					p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 2, 1);
					// Stored under "<uuid>gender", read back by /profile's Gender line.
					settings.getData().set(p.getUniqueId() + "gender", gender);
					settings.saveData();
					return true;
				}
			}
			else {
				sender.sendMessage("Only players can use this command!");
				return true;
			}
			
			
		}
		if (cmd.getName().equalsIgnoreCase("rpbackstory")) {
			if((sender instanceof Player)) {
				Player p = (Player) sender;
				if (args.length >= 1) {
					String back = "";
					for (String arg : args) {
						back = back + " " + arg;
					}
					back = back.trim();
					sender.sendMessage(ChatColor.GOLD  + "Rp Backstory Set!");
					p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 2, 1);
					// The suffix here is "back", not "backstory"; /profile reads "<uuid>back".
					settings.getData().set(p.getUniqueId() + "back", back);
					settings.saveData();
					return true;
				}
			}
			else {
				sender.sendMessage("Only players can use this command!");
				return true;
			}
			
			
		}
		if (cmd.getName().equalsIgnoreCase("rpextra")) {
			if((sender instanceof Player)) {
				Player p = (Player) sender;
				// Permission is checked before the argument count. A player without rp.extra gets
				// the ExtraNoPerm text with '&' colour codes translated; a permitted player with
				// no arguments falls through to return false.
				if (p.hasPermission("rp.extra")) {
					if (args.length >= 1) {
						String extra = "";
						for (String arg : args) {
							extra = extra + " " + arg;
						}
						extra = extra.trim();
						// Unlike the other set commands, the confirmation text comes from the
						// ExtraSet config key.
						sender.sendMessage(ChatColor.GOLD  + getConfig().getString("ExtraSet"));
						p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 2, 1);
						settings.getData().set(p.getUniqueId() + "extra", extra);
						settings.saveData();
						return true;
					}
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("ExtraNoPerm")));
				return true;
			}
			}
			else {
				sender.sendMessage("Only players can use this command!");
				return true;
			}
			
			

		}
		// Every command below answers the player who typed it, so the console is turned away here
		// as the set commands above turn it away.
		if (!(sender instanceof Player)) {
			sender.sendMessage("Only players can use this command!");
			return true;
		}
		// Needs exactly one argument, matched case-insensitively against online players only,
		// because the profile keys are looked up through the matched player's UUID. When no online
		// name matches, control falls through to the final return false.
		if (cmd.getName().equalsIgnoreCase("profile")) {
			Player p = (Player) sender;
			if(args.length == 1) {
				for (Player ptv : Bukkit.getServer().getOnlinePlayers()) {
					if (ptv.getName().equalsIgnoreCase(args[0])) {
					p.sendMessage(ChatColor.GREEN + ptv.getName() + "'s role");
					// The second argument is the fallback returned when the key is absent, so an
					// unset field shows its own key word, e.g. "Name: name".
					p.sendMessage(ChatColor.AQUA + "Name: " + ChatColor.GREEN + settings.getData().getString(ptv.getUniqueId() + "name", "name"));
					p.sendMessage(ChatColor.AQUA + "Age: " + ChatColor.GREEN + settings.getData().getString(ptv.getUniqueId() + "age", "age"));
					p.sendMessage(ChatColor.AQUA + "Gender: " + ChatColor.GREEN + settings.getData().getString(ptv.getUniqueId() + "gender", "gender"));
					p.sendMessage(ChatColor.AQUA + "Race: " + ChatColor.GREEN + settings.getData().getString(ptv.getUniqueId() + "race", "race"));
					p.sendMessage(ChatColor.AQUA + "Backstory: " + ChatColor.GREEN + settings.getData().getString(ptv.getUniqueId() + "back", "back"));
					// The label for the extra field is read from the Extra config key rather than
					// fixed text.
					p.sendMessage(ChatColor.AQUA + getConfig().getString("Extra") + " " +ChatColor.GREEN + settings.getData().getString(ptv.getUniqueId() + "extra", "extra"));
					return true;
					}
		}

			}
			else {
				// Reached for any argument count other than one.
				p.sendMessage(ChatColor.RED + "Command typed incorrectly or player is not online!");
				return true;
			}
			
		}
		 // Prints four InfoLine entries from config.yml; the help sign's click handler also runs
		 // this command for the clicking player.
		 if (cmd.getName().equalsIgnoreCase("profilesetup")) {
				Player p = (Player) sender;
				p.sendMessage(ChatColor.GOLD + getConfig().getString("InfoLine1"));
				p.sendMessage(ChatColor.GREEN  + getConfig().getString("InfoLine2"));
				p.sendMessage(ChatColor.GREEN + getConfig().getString("InfoLine3"));
				p.sendMessage(ChatColor.YELLOW  + getConfig().getString("InfoLine4"));
				return true;
		 }
		// The confirmation messages go out before reloadConfig rereads config.yml. Without
		// rp.admin nothing is sent and the method ends at return false.
		if (cmd.getName().equalsIgnoreCase("rpreload")) {
			Player p = (Player) sender;
			if (p.hasPermission("rp.admin")) {
				p.sendMessage(ChatColor.GOLD + "-=-=-=-=-Roleplay Helper-=-=-=-=-");
				p.sendMessage(ChatColor.GREEN + "Config.yml has been reloaded. All changes have been applied");
				p.sendMessage(ChatColor.GREEN + "RoleplayHelper V.5.0");
				p.sendMessage(ChatColor.GOLD + "-=-=-=-=-Made by Fernwick-=-=-=-=-");
				reloadConfig();
				return true;
			}
		}
		// Lists permission nodes as fixed text; a player lacking rp.perms gets the noperm config
		// message instead.
		if (cmd.getName().equalsIgnoreCase("rperms")) {
			Player p = (Player) sender;
			if (p.hasPermission("rp.perms")) {
				p.sendMessage(ChatColor.GOLD + "-=-=-=-=-Roleplay Permissions-=-=-=-=-");
				p.sendMessage(ChatColor.BLUE + "rp.help -" + ChatColor.GREEN + "allows access to /rphelp");
				p.sendMessage(ChatColor.BLUE + "rp.admin -" + ChatColor.GREEN + "allows access to all admin commands");
				p.sendMessage(ChatColor.BLUE + "rp.sign.profile.create -" + ChatColor.GREEN + "allows access to create profile signs");
				p.sendMessage(ChatColor.BLUE + "rp.sign.info.create -" + ChatColor.GREEN + "allows access to create info signs");
				p.sendMessage(ChatColor.BLUE + "rp.sign.help.create -" + ChatColor.GREEN + "allows access to create help signs");
				p.sendMessage(ChatColor.BLUE + "rp.sign.interact -" + ChatColor.GREEN + "allows you to interact with signs");
				p.sendMessage(ChatColor.BLUE + "rp.setspawn -" + ChatColor.GREEN + "allows you to interact with signs");
				p.sendMessage(ChatColor.BLUE + "rp.join -" + ChatColor.GREEN + "allows you to interact with signs");
				p.sendMessage(ChatColor.BLUE + "rp.perms -" + ChatColor.GREEN + "allows access to /rperms");
				p.sendMessage(ChatColor.BLUE + "rp.extra -" + ChatColor.GREEN + "allows access to /rextra");
				p.sendMessage(ChatColor.GOLD + "-=-=-=-=-Made by Fernwick-=-=-=-=-");
				return true;
			} else {
				p.sendMessage(ChatColor.RED + getConfig().getString("noperm"));
				return true;
			}
		}
		
		// rp.admin is checked first, so an admin who also has rp.help sees only the red admin list
		// with the reload entry. Both lists end with the ExtraHelpInfo config line.
		if (cmd.getName().equalsIgnoreCase("rphelp")) {
			Player p = (Player) sender;
			if (p.hasPermission("rp.admin")) {
				p.sendMessage(ChatColor.RED + "RoleplayManager Help -=-=-=-=-");
				p.sendMessage(ChatColor.RED + "/rpname <args> - sets your role's name");
				p.sendMessage(ChatColor.RED + "/rprace <args> - sets your role's race");
				p.sendMessage(ChatColor.RED + "/rpage <args> - sets your role's age");
				p.sendMessage(ChatColor.RED + "/rpgender <args> - sets your role's gender");
				p.sendMessage(ChatColor.RED + "/rphelp - Shows this menu");
				p.sendMessage(ChatColor.RED + "/profile <name> - Shows the selected player's role profile");
				p.sendMessage(ChatColor.RED + "/profilesetup - explains how to setup your profile");
				p.sendMessage(ChatColor.RED + "/rpsetup - explains how to setup your roleplay");
				p.sendMessage(ChatColor.RED + "/rp <name> - shows the current roleplay of a certain player");
				p.sendMessage(ChatColor.RED + "/rpsetspawn - sets your roleplay spawn");
				p.sendMessage(ChatColor.RED + "/rpjoin <name> - joins the roleplay of a player");
				p.sendMessage(ChatColor.RED + "/rpreload - reloads the plugin");
				p.sendMessage(ChatColor.RED + getConfig().getString("ExtraHelpInfo"));
				p.sendMessage(ChatColor.RED + "------------Mode: Admin------------");
				p.sendMessage(ChatColor.GREEN + "RoleplayHelper Made By Fernwick");
				return true;
			} else if (p.hasPermission("rp.help")){
				p.sendMessage(ChatColor.GREEN + "RoleplayManager Help -=-=-=-=-");
				p.sendMessage(ChatColor.GREEN + "/rpname <args> - sets your role's name");
				p.sendMessage(ChatColor.GREEN + "/rprace <args> - sets your role's race");
				p.sendMessage(ChatColor.GREEN + "/rpage <args> - sets your role's age");
				p.sendMessage(ChatColor.GREEN + "/rpgender <args> - sets your role's gender");
				p.sendMessage(ChatColor.GREEN + "/rphelp - Shows this menu");
				p.sendMessage(ChatColor.GREEN + "/profile <name> - Shows the selected player's role profile");
				p.sendMessage(ChatColor.GREEN + "/profilesetup - explains how to setup your profile");
				p.sendMessage(ChatColor.GREEN + "/rpsetup - explains how to setup your roleplay");
				p.sendMessage(ChatColor.GREEN + "/rp <name> - shows the current roleplay of a certain player");
				p.sendMessage(ChatColor.GREEN + "/rpsetspawn - sets your roleplay spawn");
				p.sendMessage(ChatColor.GREEN + "/rpjoin <name> - joins the roleplay of a player");
				p.sendMessage(ChatColor.GREEN + getConfig().getString("ExtraHelpInfo"));
				p.sendMessage(ChatColor.GREEN + "Made By Fernwick");
				return true;
			} else {
				p.sendMessage(ChatColor.RED + getConfig().getString("noperm"));
				return true;

			}

		}
		// The roleplay commands write to settings.getConfig() rather than getData(). The
		// "<uuid>roleplayname" key is read by /rp, /rpsetspawn, /rpjoin and the info signs.
		if (cmd.getName().equalsIgnoreCase("rpsetname")) {
			if((sender instanceof Player)) {
				Player p = (Player) sender;
				if (args.length >= 1) {
					String rpname = "";
					for (String arg : args) {
						rpname = rpname + " " + arg;
					}
					rpname = rpname.trim();
					sender.sendMessage(ChatColor.GREEN + "Your roleplay's name was set! " + "(/rp" + " " + p.getName() + ")");
					p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 2, 1);
					settings.getConfig().set(p.getUniqueId() + "roleplayname", rpname);
					saveConfig();
					return true;
				}
			}
			else {
				sender.sendMessage("Only players can use this command!");
				return true;
			}
			
			
		}
		
		
		// Stored as "<uuid>rptheme"; info signs copy this value onto their third line, and their
		// click handler matches against it.
		if (cmd.getName().equalsIgnoreCase("rpsettheme")) {
			if((sender instanceof Player)) {
				Player p = (Player) sender;
				if (args.length >= 1) {
					String rptheme = "";
					for (String arg : args) {
						rptheme = rptheme + " " + arg;
					}
					rptheme = rptheme.trim();
					sender.sendMessage(ChatColor.GREEN + "Your roleplay's theme was set to " + rptheme + "!");
					p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 2, 1);
					settings.getConfig().set(p.getUniqueId() + "rptheme", rptheme);
					saveConfig();
					return true;
				}
			}
			else {
				sender.sendMessage("Only players can use this command!");
				return true;
			}
			
			
		}
		
		
		// Stored as "<uuid>rpstory", shown on /rp's Storyline line.
		if (cmd.getName().equalsIgnoreCase("rpsetstory")) {
			if((sender instanceof Player)) {
				Player p = (Player) sender;
				if (args.length >= 1) {
					String rpstory = "";
					for (String arg : args) {
						rpstory = rpstory + " " + arg;
					}
					rpstory = rpstory.trim();
					sender.sendMessage(ChatColor.GREEN + "Your roleplay's storyline was set to " + rpstory + "!");
					p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 2, 1);
					settings.getConfig().set(p.getUniqueId() + "rpstory", rpstory);
					saveConfig();
					return true;
				}
			}
			else {
				sender.sendMessage("Only players can use this command!");
				return true;
			}
			
			
		}
		
		
		
		// Stored as "<uuid>rpother", shown on /rp's Other line.
		if (cmd.getName().equalsIgnoreCase("rpsetother")) {
			if((sender instanceof Player)) {
				Player p = (Player) sender;
				if (args.length >= 1) {
					String rpother = "";
					for (String arg : args) {
						rpother = rpother + " " + arg;
					}
					rpother = rpother.trim();
					sender.sendMessage(ChatColor.GREEN + "Your roleplay's extra info was set!");
					p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 2, 1);
					settings.getConfig().set(p.getUniqueId() + "rpother", rpother);
					saveConfig();
					return true;
				}
			}
			else {
				sender.sendMessage("Only players can use this command!");
				return true;
			}
			
			
		}
		
		
		
		
		
			 // Same lookup pattern as /profile: one argument naming an online player, then four
			 // UUID-prefixed keys read with their own key words as fallbacks.
			 if (cmd.getName().equalsIgnoreCase("rp")) {
					Player p = (Player) sender;
					if(args.length == 1) {
						for (Player ptv : Bukkit.getServer().getOnlinePlayers()) {
							if (ptv.getName().equalsIgnoreCase(args[0])) {
							p.sendMessage(ChatColor.GREEN + ptv.getName() + "'s Roleplay Information");
							p.sendMessage(ChatColor.AQUA + "Name: " + ChatColor.GREEN + settings.getConfig().getString(ptv.getUniqueId() + "roleplayname", "rpname"));
							p.sendMessage(ChatColor.AQUA + "Theme: " + ChatColor.GREEN + settings.getConfig().getString(ptv.getUniqueId() + "rptheme", "rptheme"));
							p.sendMessage(ChatColor.AQUA + "Other: " + ChatColor.GREEN + settings.getConfig().getString(ptv.getUniqueId() + "rpother", "rpother"));
							p.sendMessage(ChatColor.AQUA + "Storyline: " + ChatColor.GREEN + settings.getConfig().getString(ptv.getUniqueId() + "rpstory", "rpstory"));
							return true;
							}
				}

					}
					else {
						p.sendMessage(ChatColor.RED + "Command typed incorrectly or player is not online!");
						return true;
					}
					
				}
			 
			 // Prints the four RpLine config entries in fixed colours.
			 if (cmd.getName().equalsIgnoreCase("rpsetup")) {
					Player p = (Player) sender;
					p.sendMessage(ChatColor.GOLD + getConfig().getString("RpLine1"));
					p.sendMessage(ChatColor.GREEN  + getConfig().getString("RpLine2"));
					p.sendMessage(ChatColor.GREEN + getConfig().getString("RpLine3"));
					p.sendMessage(ChatColor.YELLOW  + getConfig().getString("RpLine4"));
					return true;
			 }
		// Spawn keys use the player's name rather than the UUID, e.g. "rpspawn.Steve.x"; /rpjoin
		// looks them up by the target player's name. World name and coordinates are stored
		// separately, without yaw or pitch.
		if (cmd.getName().equalsIgnoreCase("rpsetspawn")) {
			Player p = (Player) sender;
			if(p.hasPermission("rp.setspawn")) {
				settings.getData().set("rpspawn." + p.getName() + ".world", p.getLocation().getWorld().getName());
				settings.getData().set("rpspawn." + p.getName() + ".x", p.getLocation().getX());
				settings.getData().set("rpspawn." + p.getName() + ".y", p.getLocation().getY());
				settings.getData().set("rpspawn." + p.getName() + ".z", p.getLocation().getZ());
				// Writes the data store right after the four spawn values are set; the roleplay
				// name in the reply comes from settings.getConfig() with "rpname" as fallback.
				settings.saveData();
				p.sendMessage(ChatColor.GREEN  + settings.getConfig().getString(p.getUniqueId() + "roleplayname", "rpname") + "'s spawn has been set!");
				return true;
					}
			else {
				p.sendMessage(getConfig().getString("noperm"));
				return true;
			}
		}
		// The target must be online, since the name is matched against online players before the
		// spawn is read. The rp.join check happens only after a match, so an unmatched name falls
		// through to return false.
		if (cmd.getName().equalsIgnoreCase("rpjoin")) {
			Player p = (Player) sender;
			if(args.length == 1) {
				for (Player ptj : Bukkit.getServer().getOnlinePlayers()) {
					if (ptj.getName().equalsIgnoreCase(args[0])) {
						if(p.hasPermission("rp.join")) {
							// A player who never ran /rpsetspawn has no stored world to teleport to.
							if (settings.getData().getString("rpspawn." + ptj.getName() + ".world") == null) {
								p.sendMessage(ChatColor.RED + ptj.getName() + " has not set a roleplay spawn!");
								return true;
							}
							// teleport to the spawn stored for the named player's roleplay
							World w = Bukkit.getServer().getWorld(settings.getData().getString("rpspawn." + ptj.getName() + ".world"));
							double x = settings.getData().getDouble("rpspawn." + ptj.getName() + ".x");
							double y = settings.getData().getDouble("rpspawn." + ptj.getName() + ".y");
							double z = settings.getData().getDouble("rpspawn." + ptj.getName() + ".z");
							// Built from world and x, y, z only, so the player arrives with the
							// Location's default facing rather than the one held when the spawn
							// was set.
							p.teleport(new Location(w, x, y, z));
							// The message names the target's roleplay, using the same key
							// /rpsetname writes, with "rpname" when unset.
							p.sendMessage(ChatColor.GREEN + settings.getConfig().getString(ptj.getUniqueId() + "roleplayname", "rpname") + ChatColor.GOLD + " Created By " + ChatColor.GREEN + ptj.getName());
							return true;
						}
						else {
							p.sendMessage(getConfig().getString("noperm"));
							return true;
						}
			}

				}
			}
			else {
				p.sendMessage(ChatColor.RED + "Command typed incorrectly or player is not online!");
				return true;
			}
		}
		if (cmd.getName().equalsIgnoreCase("emotes")) {
			Player p = (Player) sender;
			emotes.showmenu(p);
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("specialize")) {
			Player p = (Player) sender;
			specialization.showmenu(p);
			return true;
		}
		// The quick emote commands play an emote as clicking its item in the Emotes menu does,
		// without opening the menu.
		if (cmd.getName().equalsIgnoreCase("ecry")) {
			emotes.playemote((Player) sender, "Cry", "Cry", Sound.ENTITY_ELDER_GUARDIAN_AMBIENT);
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("escream")) {
			emotes.playemote((Player) sender, "Scream", "Scream", Sound.ENTITY_GHAST_SCREAM);
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("elaugh")) {
			emotes.playemote((Player) sender, "Laugh", "Laugh", Sound.ENTITY_PARROT_IMITATE_POLAR_BEAR);
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("esmile")) {
			emotes.playemote((Player) sender, "Smiles", "Smile", Sound.ENTITY_CAT_PURREOW);
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("escared")) {
			emotes.playemote((Player) sender, "Scared", "Scared", Sound.ENTITY_PHANTOM_AMBIENT);
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("ecough")) {
			emotes.playemote((Player) sender, "Cough", "Cough", Sound.ENTITY_HORSE_HURT);
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("eblush")) {
			emotes.playemote((Player) sender, "Blush", "Blush", Sound.ENTITY_DOLPHIN_AMBIENT);
			return true;
		}
		
	return false;
	}
	
	
	/**
	 * Fires only when the first two lines read "[roleplay]" and "Help", ignoring case. The
	 * rewritten lines are exactly the strings onHelpSignClick compares against later.
	 */
	@EventHandler
	public void onHelpSignChange(SignChangeEvent e) {
		if(e.getLine(0).equalsIgnoreCase("[roleplay]") && e.getLine(1).equalsIgnoreCase("Help")) {
			if(e.getPlayer().hasPermission("rp.sign.help.create")) {
				e.setLine(0, "§6§l" + getConfig().getString("SignHeader"));
				e.setLine(1, "§a§l" + getConfig().getString("HelpSign"));
				e.getPlayer().sendMessage(ChatColor.GREEN + "Profile Helper Sign Created!");
			}
			
			else {
				e.getPlayer().sendMessage(ChatColor.RED + getConfig().getString("noperm"));
			}
			
		}
			
	}
	@EventHandler
	public void onHelpSignClick(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		// Only right-clicks on a block go further; every other action ends the handler
		// immediately.
		if(e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		if(e.getClickedBlock().getState() instanceof Sign) {
			
			Sign s = (Sign) e.getClickedBlock().getState();
			// Recognition rebuilds the formatted text from current config, so changing SignHeader
			// or HelpSign makes signs created earlier stop matching.
			if(s.getLine(0).equalsIgnoreCase("§6§l" + getConfig().getString("SignHeader")))
				if(s.getLine(1).equalsIgnoreCase("§a§l" + getConfig().getString("HelpSign"))) {
					if(e.getPlayer().hasPermission("rp.sign.interact")) {
						// performCommand runs profilesetup as the clicking player, so the info
						// lines go to them.
						p.performCommand("profilesetup");
						
					}
					else {
						p.sendMessage(ChatColor.RED + getConfig().getString("noperm"));
					}
					
				
			}
		}
		
}
	@EventHandler 
	public void onInfoSignChange(SignChangeEvent e) {
		if(e.getLine(0).equalsIgnoreCase("[roleplay]") && e.getLine(1).equalsIgnoreCase("info")) {
			if(e.getPlayer().hasPermission("rp.sign.info.create")) {
				e.setLine(0, "§6§l" + getConfig().getString("SignHeader"));
				e.setLine(1, "§a§l" + settings.getConfig().getString(e.getPlayer().getUniqueId() + "roleplayname", "rpname"));
				e.setLine(2, "§a§l" + settings.getConfig().getString(e.getPlayer().getUniqueId() + "rptheme", "rptheme"));
				e.getPlayer().sendMessage(ChatColor.GREEN + "Roleplay Inspector Sign Created!");
			} else {
				e.getPlayer().sendMessage(ChatColor.RED + getConfig().getString("noperm"));
			}
		}
	}
	/**
	 * For each online player, compares the sign's name and theme lines with that player's stored
	 * roleplay name and theme. A match runs "/rp <name>" for the clicker, once for every online
	 * player whose pair matches. A sign whose creator is offline or has changed either value
	 * matches nobody.
	 */
	@EventHandler
	public void onInfoSignClick(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		// match the info sign against every online player's roleplay name and theme
		for (Player ptv : Bukkit.getServer().getOnlinePlayers()) {
		// Sits inside the loop, so a non-right-click returns on the first online player before any
		// comparison.
		if(e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		if(e.getClickedBlock().getState() instanceof Sign) {
			
			Sign s = (Sign) e.getClickedBlock().getState();
			if(s.getLine(0).equalsIgnoreCase("§6§l" + getConfig().getString("SignHeader")))
				if(s.getLine(1).equalsIgnoreCase("§a§l" + settings.getConfig().getString(ptv.getUniqueId() + "roleplayname", "rpname")))
						if (s.getLine(2).equalsIgnoreCase("§a§l" + settings.getConfig().getString(ptv.getUniqueId() + "rptheme", "rptheme"))) {
							if(e.getPlayer().hasPermission("rp.sign.interact")) {
							p.performCommand("rp " + ptv.getName());
							
						}
						else {
							p.sendMessage(ChatColor.RED + getConfig().getString("noperm"));
						}
				
			}
		}
			
	}
	
		}
	@EventHandler
	public void onProfileSignChange(SignChangeEvent e) {
		if(e.getLine(0).equalsIgnoreCase("[roleplay]") && e.getLine(1).equalsIgnoreCase("profile")) {
			if(e.getPlayer().hasPermission("rp.sign.profile.create")) {
				e.setLine(0, "§6§l" + getConfig().getString("SignHeader"));
				e.setLine(1, "§a§l" + e.getPlayer().getName());
				e.getPlayer().sendMessage(ChatColor.GREEN + "Profile Sign Created!");
			} else {
				e.getPlayer().sendMessage(ChatColor.RED + getConfig().getString("noperm"));
			}
		}
	}
	/**
	 * Walks the online players and runs "/profile <name>" for the one whose name, with the
	 * formatting prefix, equals the sign's second line. A profile sign whose creator is offline
	 * matches nobody and does nothing.
	 */
	@EventHandler
	public void onProfileSignClick(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		for (Player ptv : Bukkit.getServer().getOnlinePlayers()) {
			if (ptv.getName().equalsIgnoreCase(ptv.getName())) {
		// As in onInfoSignClick, this check sits inside the loop and returns on the first
		// iteration for any action other than a right-click on a block.
		if(e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		if(e.getClickedBlock().getState() instanceof Sign) {
			
			Sign s = (Sign) e.getClickedBlock().getState();
			if(s.getLine(0).equalsIgnoreCase("§6§l" + getConfig().getString("SignHeader")))
				if(s.getLine(1).equalsIgnoreCase("§a§l" + ptv.getName())) {
					if(e.getPlayer().hasPermission("rp.sign.interact")) {
						p.performCommand("profile " + ptv.getName());
						
					}
					else {
						p.sendMessage(ChatColor.RED + getConfig().getString("noperm"));
					}
					
					
			}
		}
			}
		}
	}
}
