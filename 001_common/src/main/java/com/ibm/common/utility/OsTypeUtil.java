package com.ibm.common.utility;

import com.ibm.common.interfaces.OperatingSystem;
import com.ibm.common.interfaces.Partition;

public class OsTypeUtil {

	public static final String IBMI_PREFIX_OS_TYPE = "i5/OS";
	public static final String AIX_PREFIX_OS_TYPE = "AIX";
	public static final String LINUX_PREFIX_OS_TYPE = "Linux";
	public static final String VIOS_PREFIX_OS_DISTRO = "I/O_Virtual_Server";
	public static final String RHEL_PREFIX_OS_DISTRO = "RHEL";
	public static final String SLES_PREFIX_OS_DISTRO = "SLES";
	public static final String CUSTOMER_SUPPLIED_PREFIX_OS_DISTRO = "Customer";
	public static final String IBMI_PREFIX_7_6_VERSION = "V7R6M0";
	public static final String IBMI_PREFIX_7_5_VERSION = "V7R5M0";
	public static final String IBMI_PREFIX_7_4_VERSION = "V7R4M0";
	public static final String IBMI_PREFIX = "V7R";

	public static boolean isIBMiPartition(Partition partition){
		OperatingSystem os = partition.getOperatingSystem();
		// Substring match: either "i5/OS" or any "V7R" release string in the type counts. A null
		// type throws.
		if (os.getType().contains(IBMI_PREFIX_OS_TYPE))
		{
			return true;
		}
		if (os.getType().contains(IBMI_PREFIX))
		{
			return true;
		}
		return false;
	}
	public static boolean isIBMiAbove7_4(Partition partition){
		String distro = partition.getOperatingSystem().getDistro();
		String type = partition.getOperatingSystem().getType();

		// The distro is checked first, then the type; only the three listed releases return true.
		if(distro.contains(IBMI_PREFIX_7_6_VERSION) || distro.contains(IBMI_PREFIX_7_5_VERSION) || distro.contains(IBMI_PREFIX_7_4_VERSION))
		{ // Check for greater specs than the 7.3
			return true;
		}
		if(type.contains(IBMI_PREFIX_7_6_VERSION) || type.contains(IBMI_PREFIX_7_5_VERSION) || type.contains(IBMI_PREFIX_7_4_VERSION))
		{ // Check for greater specs than the 7.3
			return true;
		}
		return false;
	}
	public static boolean isLinuxPartition(Partition partition) {

		OperatingSystem os = partition.getOperatingSystem();
		if (os.getType().contains(LINUX_PREFIX_OS_TYPE))
			return true;
		else
			return false;
	}
	public static boolean isAIXOrVIOSPartition(Partition partition)
	{

		OperatingSystem os = partition.getOperatingSystem();
		// VIOS types also contain "AIX", so this is true for both.
		if (os.getType().contains(AIX_PREFIX_OS_TYPE))
			return true;
		else
			return false;

	}

	public static boolean isAIXPartition(Partition partition)
			/*
			 * description a convenience function to determine if a partition
			 * contains an AIX OS parameters partition a partition for which the
			 * AIX OS should be determined
			 * 
			 * return true if the partition contains an AIX OS
			 */
	{

		OperatingSystem os = partition.getOperatingSystem();
		// A VIOS distro excludes an AIX type, but a distro containing "AIX" returns true whatever
		// the type.
		if ((os.getType().contains(AIX_PREFIX_OS_TYPE) && (!os.getDistro()
				.contains(VIOS_PREFIX_OS_DISTRO))))
			return true;
		else if ((os.getDistro().contains(AIX_PREFIX_OS_TYPE)))
			return true;
		else
			return false;

	}

	public static boolean isVIOSPartition(Partition partition)
			/*
			 * description a convenience function to determine if a partition
			 * contains a VIOS OS parameters partition a partition for which the
			 * VIOS OS should be determined
			 * 
			 * return true if the partition contains the VIOS OS
			 */
	{

		OperatingSystem os = partition.getOperatingSystem();
		// A VIOS type may carry "AIX" with the VIOS name in the distro, or the VIOS name in the
		// type itself.
		if ((os.getType().contains(AIX_PREFIX_OS_TYPE) && (os.getDistro()
				.contains(VIOS_PREFIX_OS_DISTRO))))
			return true;
		else if ((os.getType().contains(VIOS_PREFIX_OS_DISTRO)))
			return true;
		else
			return false;

	}

	public static boolean isRHELPartition(Partition partition)
			/*
			 * description a convenience function to determine if a partition
			 * contains a Red Hat (RHEL) OS parameters partition a partition for
			 * which the RHEL OS should be determined
			 * 
			 * return true if the partition contains the RHEL OS
			 */
	{
		OperatingSystem os = partition.getOperatingSystem();
		// The distro only counts when the type also contains "Linux"; the type or version alone
		// can match too.
		if (isLinuxPartition(partition)
				&& (os.getDistro().contains(RHEL_PREFIX_OS_DISTRO)))
			return true;
		else if ((os.getType().contains(RHEL_PREFIX_OS_DISTRO)))
			return true;
		else if (os.getVersion() != null && os.getVersion().contains(RHEL_PREFIX_OS_DISTRO))
			return true;
		else
			return false;
	}

	public static boolean isSLESPartition(Partition partition)
			/*
			 * 
			 * description a convenience function to determine if a partition
			 * contains a SUSE Linux Enterprise Server (SLES) OS parameters
			 * partition a partition for which the SLES OS should be determined
			 * 
			 * return true if the partition contains the SLES OS
			 */
	{
		OperatingSystem os = partition.getOperatingSystem();
		if (isLinuxPartition(partition)
				&& (os.getDistro().contains(SLES_PREFIX_OS_DISTRO)))
			return true;
		else if ((os.getType().contains(SLES_PREFIX_OS_DISTRO)))
			return true;
		else if (os.getVersion() != null && os.getVersion().contains(SLES_PREFIX_OS_DISTRO))
			return true;
		else
			return false;
	}

}
