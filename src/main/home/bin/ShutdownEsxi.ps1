# Shuts down a VMware ESXi host and its guests; run by the VMware shutdown action
# (action.LxVMwareShutdownAction) on Windows, through powershell.exe, as
#   & '<home>\bin\ShutdownEsxi.ps1' <host address> <login> <password> <wait seconds> '<log file>'
# It needs the VMware PowerCLI module (Connect-VIServer, Get-VM, Shutdown-VMGuest, Stop-VMHost).
param(
    [string]$HostAddress,
    [string]$Login,
    [string]$Password,
    [int]$WaitSeconds,
    [string]$LogFile
)

function Write-Log([string]$text) {
    Add-Content -Path $LogFile -Value ("{0:yyyy-MM-dd HH:mm:ss} {1}" -f (Get-Date), $text)
}

try {
    Import-Module VMware.VimAutomation.Core -ErrorAction SilentlyContinue
    Write-Log "Connecting to $HostAddress as $Login"
    $server = Connect-VIServer -Server $HostAddress -User $Login -Password $Password -ErrorAction Stop

    $running = @(Get-VM -Server $server | Where-Object { $_.PowerState -eq 'PoweredOn' })
    foreach ($vm in $running) {
        Write-Log "Shutting down guest $($vm.Name)"
        Shutdown-VMGuest -VM $vm -Confirm:$false -ErrorAction Continue | Out-Null
    }

    $deadline = (Get-Date).AddSeconds($WaitSeconds)
    do {
        $left = @(Get-VM -Server $server | Where-Object { $_.PowerState -eq 'PoweredOn' })
        if ($left.Count -eq 0) { break }
        Start-Sleep -Seconds 5
    } while ((Get-Date) -lt $deadline)
    foreach ($vm in $left) {
        Write-Log "Guest $($vm.Name) still running after $WaitSeconds seconds"
    }

    Write-Log "Shutting down host $HostAddress"
    Stop-VMHost -VMHost (Get-VMHost -Server $server) -Force -Confirm:$false -ErrorAction Stop | Out-Null
    Write-Log "Host $HostAddress shut down"
    Disconnect-VIServer -Server $server -Confirm:$false -ErrorAction SilentlyContinue
    exit 0
}
catch {
    Write-Log "Error: $($_.Exception.Message)"
    exit 1
}
